/*
 * One shared form, built by init, edits a channel's name and number. show(Channel) fills it from
 * an existing channel, while show(int) opens it blank for a new station at that frequency. Both
 * store the target in static fields that commandAction reads. On OK, the number must parse to
 * 0..99 and must not belong to another channel. The channel is then added or saved through
 * RadioChannels, the canvas is updated and shown again. Any other command just returns to the
 * canvas.
 */
package radio.gui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import radio.RadioMidlet;
import radio.channels.Channel;
import radio.channels.RadioChannels;

import resource.LanguageManager;

public class ChannelForm extends Form implements CommandListener {

	/**
	 * Read when the class is first initialized, which happens after RadioMidlet has run
	 * LanguageManager.init.
	 */
	public static String CHANNEL_NAME = LanguageManager.getResource("channel.name");
	public static String CHANNEL_INDEX = LanguageManager.getResource("channel.button");
	public static ChannelForm cf = null;
	public static int frequency = -1;
	public static Channel oldChannel = null;

	public static void init() {
		cf = new ChannelForm();
	}

	private TextField name = null;
	private TextField index = null;

	public ChannelForm() {
		super(LanguageManager.getResource("channel.save"));
		name = new TextField(CHANNEL_NAME, null, 32, TextField.INITIAL_CAPS_SENTENCE);
		append(name);
		// Two decimal characters at most, matching the 0..99 check in commandAction.
		index = new TextField(CHANNEL_INDEX, null, 2, TextField.DECIMAL);
		append(index);
		setCommandListener(this);
		addCommand(new Command(LanguageManager.getResource("save"), Command.OK, 1));
		addCommand(new Command(LanguageManager.getResource("cancel"), Command.BACK, 2));
	}

	public static void show(Channel rchannel) {
		oldChannel = rchannel;
		frequency = oldChannel.frequency;
		cf.name.setString(oldChannel.name);
		cf.index.setString("" + oldChannel.index);
		RadioMidlet.setDisplayable(cf);
	}

	public static void show(int freq) {
		frequency = freq;
		cf.name.setString("");
		cf.index.setString("");
		oldChannel = null;
		RadioMidlet.setDisplayable(cf);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.OK) {
			int indx = -1;
			try {
				// Empty or non-numeric text becomes -1 and gets the range alert.
				indx = Integer.parseInt(index.getString());
			} catch (Exception e) {
				indx = -1;
			}
			if ((indx >= 0) && (indx <= 99)) {
				Channel l = RadioChannels.getChannelByIndex(indx);
				// The same object is allowed, so an edit may keep its own number. An alert names
				// the channel already holding the number, and the form stays unchanged.
				if ((l != null) && (l != oldChannel)) {
					RadioMidlet.setDisplayable(new Alert("Ошибка", "Станция на таком номере уже существует : "+l.name,
							null, AlertType.INFO));
				} else {
					boolean new1 = false;
					if (oldChannel == null) {
						// A new Channel is only created once OK passes the checks, so cancelling
						// adds nothing.
						oldChannel = new Channel();
						new1 = true;
					}
					oldChannel.frequency = frequency;
					oldChannel.index = indx;
					oldChannel.name = name.getString();
					if (new1) {
						RadioChannels.addChannel(oldChannel);
					} else {
						RadioChannels.editChannel(oldChannel);
					}
					RadioCanvas.updateChannel();
					RadioMidlet.resetDisplay();
				}
			} else {
				RadioMidlet.setDisplayable(new Alert("Ошибка", "Номер должен быть от 0 до 99",
						null, AlertType.INFO));
			}
		} else {
			RadioMidlet.resetDisplay();
		}
	}
}
