/*
 * Lists the channels in a CanvasLister as "frequency | >name" rows and maps a row number back to
 * its Channel.
 */
package radio.gui;

import gui.CanvasLister;

import radio.channels.Channel;
import radio.channels.RadioChannels;

public class ChannelsLister extends CanvasLister {

	Channel[] channels = null;

	public ChannelsLister() {
		super(null);
	}

	public void initChannels() {
		channels = RadioChannels.getChannelList();
		// With no channels, the items already shown are left as they are.
		if (channels != null) {
			String[] ret = new String[channels.length];
			for (int i = 0; i < channels.length; i++) {
				Channel chl = channels[i];
				// The last digit goes after the point, so 1015 is shown as 101.5.
				ret[i] = (chl.frequency/10)+"."+(chl.frequency%10)+" | "+'>' + chl.name;
			}
			setItems(ret);
		}
	}
	
	public Channel getChannel(int index){
		if((channels!=null)&&(index<channels.length))
			return channels[index];
		return null;
	}
	
	public Channel getChannel(){
		return getChannel(getIndex());
	}
}
