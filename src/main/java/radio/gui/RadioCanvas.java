/*
 * Draws the full-screen radio display and turns phone key events into tuner, channel, menu and
 * lock actions. paint builds the screen in layers of translucent pixel strips: a date and time
 * header, the frequency block with its volume bar and saved-channel name, then a soft-key bar or
 * popup menu, and finally the channel list when list mode is on. keyPressed, keyReleased and
 * keyRepeated share flags (lock, key_lock, sound_lock, press_ctr, garniture_lock) so that a short
 * press and a held press of the same key do different things. Almost every change ends in
 * RadioMidlet.redraw. The single instance is kept in a static field so that static entry points
 * such as pressKey, updateChannel and me can reach it, so the constructor must run before any of
 * them.
 */
package radio.gui;

import com.siemens.mp.resource.Resource;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import radio.RadioMidlet;
import radio.channels.Channel;
import radio.channels.RadioChannels;
import radio.gui.menu.MenuItem;
import radio.gui.settings.Settings;
import radio.hardware.RadioHardware;

import resource.LangFireChange;
import resource.LanguageManager;

public class RadioCanvas extends Canvas implements LangFireChange {
    /**
     * Points at either mainMenu or editMenu; menuClick and langChanged compare it by identity to
     * tell which menu is open.
     */
    private static MenuItem[] menuItems = null;
    private static MenuItem[] mainMenu = null;
    private static MenuItem[] editMenu = null;

    private static String[] mainMenuItems = null;
    private static String[] editMenuItems = null;

    private static String menu = null;
    private static String cancel = null;
    private static String select = null;

    private static final int topLeftAnchor = Graphics.TOP | Graphics.LEFT;
    private static final int leftBottomAnchor = Graphics.LEFT | Graphics.BOTTOM;
    private static final int topCenterAnchor = Graphics.TOP | Graphics.HCENTER;
    private static final int rightBottomAnchor = Graphics.RIGHT | Graphics.BOTTOM;
    private static final int rightTopAnchor = Graphics.RIGHT | Graphics.TOP;

    /**
     * Pixel source for drawBackground; callers assign whiteArray, blackArray or strongBlackArray
     * just before each call, as paint does.
     */
    private static int[] headerArray = null;

    /**
     * Each strip holds headerWidth by headerHeight ARGB pixels filled in the constructor. drawRGB
     * is called with alpha processing on, so the high byte makes them translucent over the
     * background.
     */
    private static int[] whiteArray = null;
    private static int[] blackArray = null;
    private static int[] strongBlackArray = null;
    /**
     * One row of pixels, reused for every 1-pixel divider line and, row by row, for the volume
     * bar.
     */
    private static int[] headerLine = null;
    public static int headerWidth = 240;
    public static int headerHeight = 10;
    public static Font timeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    public static Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font freqFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    private final static int OUTLINE_COLOR = 0x0F0F0F;
    private final static int FONT_COLOR = 0xF0F0F0;
    public static final int MENU_COLOR = FONT_COLOR;

    private int back_color = 0x000000;

    /**
     * Mirrors the mute state last sent to RadioHardware.setMute; it changes only through
     * switchMute.
     */
    private static boolean muted = false;

    private RepeatThread rt = null;

    /**
     * The one instance, set in the constructor; the static methods below dereference it.
     */
    private static RadioCanvas rc = null;

    private static ChannelsLister channels_lister = null;

    /**
     * Saved channel whose frequency matches the tuner, or null. A null value selects the main menu
     * with its save entry and hides the channel number and name.
     */
    private Channel rchannel = null;


    private boolean drawMenu = false;
    private int menuWidth = -1;
    private int menuHeight = -1;
    /**
     * Top of the soft-key bar; the popup menu is drawn 100 pixels above it.
     */
    private int menuY = 295;

    private int currMenuItem = 0;
    /**
     * Digits typed so far toward a two-digit channel number.
     */
    private String index = "";

    private boolean searching = false;

    /**
     * Set to -1 once a held key has fired its repeat action, so that action runs only once per
     * hold; any release other than '#' resets it to 0.
     */
    private int press_ctr = 0;

    /**
     * Keyboard lock. While it is true, keyPressed ignores everything except '#' and key -39, and
     * the soft-key bar is not drawn.
     */
    private boolean lock;

    /**
     * Cleared when key -39 goes down and set by pressKey. If it is still clear on release, the
     * press counts as a plain click and toggles mute.
     */
    private boolean garniture_lock = false;

    /**
     * Set when a held key has run its long-press action, so that the matching release does not
     * also step or switch stereo. The next press of -61, -62 or '*' clears it.
     */
    private boolean key_lock = false;

    /**
     * Keeps a held '#' from toggling the lock more than once; it is cleared whenever '#' is
     * pressed or released.
     */
    private boolean sound_lock = false;

    private boolean channel_list_mode = false;

    private GarnitureThread gt;

    private boolean double_click = false;


    private Timer ref_timer = null;

    private RefreshDynamicTask rdt = null;

    public RadioCanvas() {
        rc = this;

        setFullScreenMode(true);

        // initMenus must run before constructMenu, because it fills the label arrays that
        // constructMenu reads.
        initMenus();

        LanguageManager.registerLangEvent(this);

        // The three strips differ only in colour and alpha. Each holds 240 x 10 pixels, so
        // drawBackground can paint a full-width band ten rows at a time.
        whiteArray = new int[headerWidth * headerHeight];
        for (int i = 0; i < whiteArray.length; i++) {
            whiteArray[i] = 0x50F0F0F0;
        }
        blackArray = new int[headerWidth * headerHeight];
        for (int i = 0; i < blackArray.length; i++) {
            blackArray[i] = 0x500F0F0F;
        }
        strongBlackArray = new int[headerWidth * headerHeight];
        for (int i = 0; i < strongBlackArray.length; i++) {
            strongBlackArray[i] = 0xA00F0F0F;
        }
        headerLine = new int[headerWidth];
        for (int i = 0; i < headerLine.length; i++) {
            headerLine[i] = 0xA0F0F0F0;
        }

        MenuItem.init(menuFont);
        mainMenu = MenuItem.constructMenu(mainMenuItems);
        editMenu = MenuItem.constructMenu(editMenuItems);
        // Three font lines tall; the item name is drawn on the second line.
        menuHeight = menuFont.getHeight() * 3;
        menuItems = mainMenu;


        // Starts on the saved channel for the frequency the tuner is already on, if there is one.
        rchannel = RadioChannels.getChannelByFreq(RadioHardware.getCurrent_freq());

        channels_lister = new ChannelsLister();
        channels_lister.initChannels();
        channels_lister.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Any exception here is passed to RadioMidlet.error, and construction still completes.
        try {
            channels_lister.setWindow(0, 110 + 20, 239, 150);
        } catch (Exception e) {
            RadioMidlet.error(e);
        }

    }

    /**
     * Redraws every 500 ms, starting after 500 ms, while channel list mode is on so the clock
     * keeps moving. Each call creates a new Timer and task.
     */
    public void startTimer() {
        rdt = new RefreshDynamicTask();
        ref_timer = new Timer();
        ref_timer.scheduleAtFixedRate(rdt, 500, 500);
    }

    /**
     * ref_timer is null until startTimer has run, so this must follow a startTimer call.
     */
    public void stopTimer() {
        ref_timer.cancel();
    }

    protected void paint(Graphics graphics) {
        if (GuiResource.getBkImage() != null) {
            graphics.drawImage(GuiResource.getBkImage(), 0, 0, topLeftAnchor);
        } else {
            graphics.setColor(back_color);
            graphics.fillRect(0, 0, getWidth(), getHeight());
        }
        headerArray = whiteArray;
        // The header band is the time font height plus 5. For a 13-pixel font that is 18, which
        // drawBackground paints as two 10-pixel strips.
        drawBackground(graphics, 0, 0, headerWidth, timeFont.getHeight() + 5);
        graphics.setFont(timeFont);
        int ypos = graphics.getFont().getHeight();
        Calendar cc = getCalendar();
        String date = getDate(cc);
        String time = getTime(cc);
        drawOutlineString(graphics, date, 15, 3, topLeftAnchor);
        drawOutlineString(graphics, time, headerWidth - 15, 3, rightTopAnchor);

        graphics.drawRGB(headerLine, 0, headerWidth, 0, timeFont.getHeight() + 5, headerWidth, 1, true);

        // The frequency block starts 30 pixels below the header text height.
        ypos += 30;
        graphics.setFont(freqFont);
        headerArray = blackArray;
        int t = freqFont.getHeight();
        String freq = RadioHardware.getFrequency();
        int xFreq = 45;
        // The text is right-anchored at dataXpos. With a monospace width w, "104.5" ends at 45+5w.
        // "87.5" gets one extra w because it does not start with '1', so it also ends at 45+5w and
        // the two line up.
        int dataXpos = freqFont.stringWidth(freq) + xFreq;
        if (freq.charAt(0) != '1') {
            dataXpos += freqFont.stringWidth("1");
        }
        // With a saved channel, the dark band is taller to fit the name line under the frequency.
        if (rchannel != null) {
            int hg = t + menuFont.getHeight() + 23;
            drawBackground(graphics, 0, ypos - 10, headerWidth, hg);
        } else {
            drawBackground(graphics, 0, ypos - 10, headerWidth, t + 12);
        }
        // t now holds the top of the frequency text; the channel number and the volume bar are
        // placed relative to it.
        t = ypos;
        ypos += drawOutlineString(graphics, freq, dataXpos, ypos, rightTopAnchor);
        graphics.drawRGB(headerLine, 0, headerWidth, 0, ypos + 5, headerWidth, 1, true);
        ypos += 5;
        graphics.setFont(timeFont);
        dataXpos += 10;
        int rr = RadioHardware.getVolume();
        int volWidth = 70;
        int volHeight = 20;
        int vol_x = dataXpos;
        int vol_y = t + 30;
        double et = 0;
        int el = 0;
        // The bar width is volume percent of 70 pixels, so a volume of 50 gives 35 pixels. It is
        // drawn as five stacked copies of headerLine.
        if (rr != 0) {
            et = (double) rr / 100;
        }
        el = (int) (volWidth * et);
        graphics.drawRGB(headerLine, 0, headerWidth, vol_x, vol_y, el, 1, true);
        graphics.drawRGB(headerLine, 0, headerWidth, vol_x, vol_y + 1, el, 1, true);
        graphics.drawRGB(headerLine, 0, headerWidth, vol_x, vol_y + 2, el, 1, true);
        graphics.drawRGB(headerLine, 0, headerWidth, vol_x, vol_y + 3, el, 1, true);
        graphics.drawRGB(headerLine, 0, headerWidth, vol_x, vol_y + 4, el, 1, true);

        if (rchannel != null) {
            // Pads to two digits, so index 7 is shown as "07".
            String ind = "" + rchannel.index;
            if (ind.length() == 1) {
                ind = "0" + ind;
            }
            drawOutlineString(graphics, ind, 15, t + 3, topLeftAnchor);
            drawOutlineString(graphics, rchannel.name, 15, ypos, topLeftAnchor);
        }
        // While locked, the soft-key bar and menu are skipped entirely.
        if (!lock) {
            headerArray = whiteArray;
            graphics.setFont(menuFont);
            drawBackground(graphics, 0, menuY, headerWidth, 45);
            if (!drawMenu) {
                if (!channel_list_mode) {
                    try {
                        // Muted and unmuted states pick different centre-key icons. Any exception
                        // is swallowed, so the icon is simply left out.
                        char c = ' ';
                        if (muted) {
                            c = Resource.getCenterKeyIcon(7);
                        } else {
                            c = Resource.getCenterKeyIcon(8);
                        }
                        graphics.drawChar(c, 110, 320, leftBottomAnchor);
                    } catch (Exception ex) {
                    }
                }
                // In list mode the left soft label reads select instead of menu, matching key -1
                // picking a channel.
                if (channel_list_mode) {
                    drawOutlineString(graphics, select, 10, menuY + 17 + 5, leftBottomAnchor);
                } else {
                    drawOutlineString(graphics, menu, 10, menuY + 17 + 5, leftBottomAnchor);
                }
                graphics.drawRGB(headerLine, 0, headerWidth, 0, menuY, headerWidth, 1, true);
            } else {
                // Popup menu: a darker band 100 pixels above the bar, showing only the current
                // item.
                headerArray = strongBlackArray;
                drawBackground(graphics, 1, menuY - 100, headerWidth, menuHeight);
                // The name is offset by the item's halflength from x = 120, the middle of the
                // 240-pixel width.
                drawString(graphics, menuItems[currMenuItem].name, 120 - menuItems[currMenuItem].halflength, menuY - 100 + menuFont.getHeight(), topLeftAnchor);
                drawOutlineString(graphics, cancel, 230, menuY + 17 + 5, rightBottomAnchor);
                graphics.drawRGB(headerLine, 0, headerWidth, 0, menuY, headerWidth, 1, true);
            }
        }
        // The list is painted last so it lies over everything else.
        if (channel_list_mode) {
            channels_lister.paint(graphics);
        }
    }


    /**
     * Rounds height to whole 10-pixel strips, adding one only when the remainder exceeds 5. Height
     * 27 gives 3 strips (30 pixels), and height 24 gives 2 (20 pixels). width must not exceed
     * headerWidth, because each strip is read with scan length headerWidth.
     */
    public static void drawBackground(Graphics graphics, int x, int y, int width, int height) {
        int bar_count = height / headerHeight;
        if (height % headerHeight > 5) bar_count++;
        for (int i = 0; i < bar_count; i++) {
            graphics.drawRGB(headerArray, 0, headerWidth, x, y + headerHeight * i, width, headerHeight, true);
        }
    }

    /**
     * Returns the font height so callers can advance their y position.
     */
    public static int drawString(Graphics graphics, String text, int x, int y, int anchor) {
        graphics.setColor(MENU_COLOR);
        graphics.drawString(text, x, y, anchor);
        return graphics.getFont().getHeight();
    }

    /**
     * Draws four dark copies shifted one pixel up, down, left and right, then the light text on
     * top, which gives a 1-pixel outline. Returns the font height.
     */
    public static int drawOutlineString(Graphics graphics, String text, int x, int y, int anchor) {
        graphics.setColor(OUTLINE_COLOR);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x - 1, y, anchor);
        graphics.setColor(MENU_COLOR);
        graphics.drawString(text, x, y, anchor);
        return graphics.getFont().getHeight();
    }

    /**
     * Calendar.MONTH is zero-based, hence the increment. Day and month are zero-padded, so 5 March
     * becomes "05.03." followed by the year.
     */
    public static String getDate(Calendar c) {
        int m = c.get(Calendar.MONTH);
        m++;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (m < 10 && day < 10) {
            return "0" + day + ".0" + m + "." + c.get(Calendar.YEAR);
        } else if (m < 10) {
            return day + ".0" + m + "." + c.get(Calendar.YEAR);
        } else if (day < 10) {
            return "0" + day + "." + m + "." + c.get(Calendar.YEAR);
        } else {
            return day + "." + m + "." + c.get(Calendar.YEAR);
        }
    }

    /**
     * Rebuilds a 24-hour clock from the 12-hour HOUR field (0 to 11). 3:07 PM gives 12+3 =
     * "15:07", 9:05 AM gives "09:05", and hour 0 in the AM shows as "00".
     */
    public static String getTime(Calendar c) {
        int h = c.get(Calendar.HOUR);
        int m = c.get(Calendar.MINUTE);
        String min = "";
        if (m < 10) {
            min = "0" + m;
        } else {
            min = Integer.toString(m);
        }
        if (h < 10 && c.get(Calendar.AM_PM) == Calendar.AM) {
            return "0" + h + ":" + min;
        } else if (c.get(Calendar.AM_PM) == Calendar.PM) {
            return (12 + h) + ":" + min;
        } else {
            return h + ":" + min;
        }
    }

    /**
     * A fresh calendar in the default time zone, set to the current moment.
     */
    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(new Date());
        return calendar;
    }

    /**
     * Wraps from the last item back to 0; does nothing unless the popup is open.
     */
    public void menuForward() {
        if (drawMenu) {
            if (currMenuItem < menuItems.length - 1) {
                currMenuItem++;
            } else {
                currMenuItem = 0;
            }
            RadioMidlet.redraw();
        }
    }

    /**
     * Wraps from item 0 to the last item; does nothing unless the popup is open.
     */
    public void menuBack() {
        if (drawMenu) {
            if (currMenuItem > 0) {
                currMenuItem--;
            } else {
                currMenuItem = menuItems.length - 1;
            }
            RadioMidlet.redraw();
        }
    }

    /**
     * Maps alternative key codes onto the ones the handlers test. For example, -5 becomes -26,
     * which keyPressed treats as select or mute. Unmapped codes pass through unchanged.
     */
    public static int debugConvert(int key) {
        if (key == -6) return -1;
        if (key == -7) return -4;
        if (key == -5) return -26;
        if (key == -3) return -61;
        if (key == -4) return -62;
        if (key == -1) return -59;
        if (key == -2) return -60;
        return key;
    }

    protected void keyPressed(int keyCode) {
        int key = keyCode;
        if (RadioHardware.DEBUG) {
            key = debugConvert(keyCode);
        }
        // Key -39 is handled even while locked. It starts a GarnitureThread in click mode and
        // clears garniture_lock so keyReleased can decide whether this was a plain click.
        if (key == -39) {
            garniture_lock = false;
            gt = new GarnitureThread();
            gt.setDoClick(true);
            gt.start();
        } else if (!lock) {
            if (key == -11) {
                // List mode can only be toggled with the menu closed and at least one saved
                // channel. The refresh timer runs only while the list is shown.
                if (!drawMenu && RadioChannels.hasData()) {
                    channel_list_mode = !channel_list_mode;
                    if (channel_list_mode) {
                        startTimer();
                    } else {
                        stopTimer();
                    }
                    RadioMidlet.redraw();
                }
            } else if (key == -26) {
                // In list mode this tunes to the highlighted channel; otherwise it activates the
                // menu item, or toggles mute when no menu is open.
                if (channel_list_mode) {
                    rchannel = channels_lister.getChannel();
                    RadioHardware.setCurrent_freq(rchannel.frequency);
                    RadioMidlet.redraw();
                } else if (drawMenu) {
                    rc.menuClick();
                } else {
                    switchMute();
                }
            } else if (key == -59) {
                if (channel_list_mode) {
                    channels_lister.up();
                    RadioMidlet.redraw();
                } else if (RadioChannels.hasData()) {
                    rchannel = RadioChannels.nextChannel();
                    if (rchannel != null) {
                        RadioHardware.setCurrent_freq(rchannel.frequency);
                        RadioMidlet.redraw();
                    }
                }
            } else if (key == -60) {
                if (channel_list_mode) {
                    channels_lister.down();
                    RadioMidlet.redraw();
                } else if (RadioChannels.hasData()) {
                    rchannel = RadioChannels.prevChannel();
                    if (rchannel != null) {
                        RadioHardware.setCurrent_freq(rchannel.frequency);
                        RadioMidlet.redraw();
                    }
                }
            } else if (key == -61) {
                if (drawMenu) {
                    rc.menuBack();
                } else {
                    // Clearing key_lock lets the release of this press step the tuner; a long
                    // press sets it again in keyRepeated.
                    key_lock = false;
                }
            } else if (key == -62) {
                if (drawMenu) {
                    rc.menuForward();
                } else {
                    key_lock = false;
                }
            } else if (key == -1) {
                if (channel_list_mode) {
                    rchannel = channels_lister.getChannel();
                    RadioHardware.setCurrent_freq(rchannel.frequency);
                    RadioMidlet.redraw();
                } else if (!drawMenu) {
                    drawMenu = true;
                    currMenuItem = 0;
                    if (rchannel == null) {
                        menuItems = mainMenu;
                    } else {
                        menuItems = editMenu;
                    }
                    RadioMidlet.redraw();
                }
            } else if (key == -4) {
                if (drawMenu) drawMenu = false;
                RadioMidlet.redraw();
            } else if (key == -13) {
                RadioHardware.volumeUp();
                RadioMidlet.redraw();
            } else if (key == -14) {
                RadioHardware.volumeDown();
                RadioMidlet.redraw();
            } else if (key >= 48 && key <= 57) {
                if (index.length() < 1) {
                    index += (char) key;
                } else {
                    index += (char) key;
                    Channel l = RadioChannels.getChannelByIndex(Integer.parseInt(index));
                    if (l != null) {
                        rchannel = RadioChannels.getChannelByIndex(Integer.parseInt(index));
                        RadioHardware.setCurrent_freq(rchannel.frequency);
                    }

                    RadioMidlet.redraw();


                    index = "";
                }
            } else if (key == '#') {
                sound_lock = false;
            } else if (key == '*') {
                key_lock = false;
            }
            else {
                Alert a = new Alert("" + key);
                RadioMidlet.setDisplayable(a);
            }
        } else {
            // While locked, only '#' is acted on here, and only to clear sound_lock.
            if (key == '#') {
                sound_lock = false;
            }
        }

    }

    private void switchMute() {
        muted = !muted;
        RadioHardware.setMute(muted);
        RadioMidlet.redraw();
    }

    /**
     * Items are matched by position. The edit-menu checks come first so that its items 1 and 2
     * (delete, delete all) do not fall into the main menu's autoscan or settings branches.
     */
    private void menuClick() {
        if (currMenuItem == 1 && menuItems == editMenu) {
            RadioChannels.delChannel(rchannel);
            drawMenu = false;
            updateChannel();
            RadioMidlet.redraw();
        } else if (currMenuItem == 2 && menuItems == editMenu) {
            RadioChannels.clear();
            RadioChannels.save();
            drawMenu = false;
            updateChannel();
            RadioMidlet.redraw();
        } else if (currMenuItem == 1) {
            drawMenu = false;
            RadioChannels.autoScan();
            updateChannel();
            RadioMidlet.redraw();
        } else if (currMenuItem == 0) {
            if (rchannel == null) {
                ChannelForm.show(RadioHardware.getCurrent_freq());
            } else {
                ChannelForm.show(rchannel);
            }
        } else if (currMenuItem == menuItems.length - 4) {
            RadioMidlet.setDisplayable(Settings.getSettings());
        } else if (currMenuItem == menuItems.length - 1) {
            RadioHardware.stop();
            RadioMidlet.exit();
        } else if (currMenuItem == menuItems.length - 2) {
            RadioMidlet.exec("native://NAT_MAIN_MENU");
        } else if (currMenuItem == menuItems.length - 3) {
            switchLock();
            drawMenu = false;
            RadioMidlet.redraw();
        }
    }

    private void switchLock() {
        lock = !lock;

    }

    protected void keyReleased(int keyCode) {
        int key = keyCode;
        if (RadioHardware.DEBUG) {
            key = debugConvert(key);
        }
        DoubleClick.setKey(key);
        // If pressKey has not set garniture_lock since the press, the click action is cancelled on
        // the thread and mute is toggled instead.
        if (key == -39 && !garniture_lock) {
            gt.setDoClick(false);
            switchMute();
            RadioMidlet.redraw();
        }
        // Short presses act on release, and only when no long press has set key_lock.
        if (!lock && !channel_list_mode) {
            if (key == -61) {
                if (!drawMenu && !key_lock) {
                    RadioHardware.stepBackward();
                    rchannel = RadioChannels.getChannelByFreq(RadioHardware.getCurrent_freq());
                    RadioMidlet.redraw();
                }
            } else if (key == -62) {
                if (!drawMenu && !key_lock) {
                    RadioHardware.stepForward();
                    // press_ctr is bumped here, but the reset below sets it back to 0 on the same
                    // release.
                    press_ctr++;
                    rchannel = RadioChannels.getChannelByFreq(RadioHardware.getCurrent_freq());
                    RadioMidlet.redraw();
                }
            } else if (key == '*') {
                if (!drawMenu && !key_lock) {
                    RadioHardware.switchStereoMode();
                    RadioMidlet.redraw();
                }
            }
        }
        if (key == '#') {
            sound_lock = false;
        }
        // Any release except '#' re-arms the one-shot long-press actions in keyRepeated.
        if (key != '#') {
            press_ctr = 0;
        }
    }

    protected void keyRepeated(int key) {
        if (RadioHardware.DEBUG) {
            key = debugConvert(key);
        }
        if (!channel_list_mode) {
            if (lock) {
                // While locked, only a held '#' does anything: it unlocks once, and sound_lock
                // blocks further toggles until '#' is released.
                if (!sound_lock && key == '#') {
                    switchLock();
                    RadioMidlet.redraw();
                    sound_lock = true;
                }
            } else {
                if (key == -61) {
                    // The first repeat of a held step key starts a seek instead of a step.
                    // key_lock stops the release from stepping too, and press_ctr = -1 stops later
                    // repeats from seeking again.
                    if (press_ctr != -1) {
                        press_ctr = -1;
                        key_lock = true;
                        searching = true;
                        RadioMidlet.redraw();
                        RadioHardware.searchBackward();
                        updateChannel();
                        RadioMidlet.redraw();
                        searching = false;
                    }
                } else if (key == -62) {
                    if (press_ctr != -1) {
                        press_ctr = -1;
                        searching = true;
                        key_lock = true;
                        RadioMidlet.redraw();
                        RadioHardware.searchForward();
                        updateChannel();
                        RadioMidlet.redraw();
                        searching = false;
                    }
                } else if (key == '#') {
                    if (!drawMenu && !sound_lock) {
                        sound_lock = true;
                        switchLock();
                        RadioMidlet.redraw();
                    }
                } else if (key == '*') {
                    // A held '*' toggles mute once, and key_lock keeps its release from also
                    // switching stereo mode.
                    if (!drawMenu && press_ctr != -1) {
                        key_lock = true;
                        press_ctr = -1;
                        switchMute();
                    }
                }
                // Volume keys are forwarded to keyPressed on every repeat, so holding them keeps
                // changing the volume.
                if (key == -13 || key == -14) {
                    keyPressed(key);
                }
            }
        }
    }

    /**
     * Only acts for key -39 with the menu closed. Setting garniture_lock means the later release
     * of -39 will not also toggle mute. It then advances to the next saved channel.
     */
    public static void pressKey(int key, int cntr) {
        if (key == -39 && !rc.drawMenu) {
            rc.garniture_lock = true;
            if (RadioChannels.hasData()) {
                rc.rchannel = RadioChannels.nextChannel();
                if (rc.rchannel != null) {
                    RadioHardware.setCurrent_freq(rc.rchannel.frequency);
                    RadioMidlet.redraw();
                }
            }
        }
    }

    /**
     * Re-reads which saved channel matches the current hardware frequency, or null if none does.
     */
    public static void updateChannel() {
        rc.readChannel();
    }

    private void readChannel() {
        rchannel = RadioChannels.getChannelByFreq(RadioHardware.getCurrent_freq());
    }

    public static Displayable me() {
        return rc;
    }

    /**
     * The main menu has six labels and the edit menu seven. menuClick relies on this order, with
     * settings, keyboard lock, phone menu and exit always as the last four.
     */
    private void initMenus() {
        mainMenuItems = new String[]{LanguageManager.getResource("channel.save"), LanguageManager.getResource("channel.autoscan"), LanguageManager.getResource("settings"), LanguageManager.getResource("keyboardlock"), LanguageManager.getResource("phonemenu"), LanguageManager.getResource("exit")};

        editMenuItems = new String[]{LanguageManager.getResource("channel.edit"), LanguageManager.getResource("channel.delete"), LanguageManager.getResource("channel.deleteall"), LanguageManager.getResource("settings"), LanguageManager.getResource("keyboardlock"), LanguageManager.getResource("phonemenu"), LanguageManager.getResource("exit")};

        menu = LanguageManager.getResource("menu");
        cancel = LanguageManager.getResource("cancel");
        select = LanguageManager.getResource("select");
    }

    /**
     * Rebuilds both menu arrays with new labels, then re-points menuItems at the new array of the
     * same kind. Without this, the identity checks against editMenu in menuClick would fail.
     */
    public void langChanged() {
        initMenus();
        int t_indx = -1;
        if (menuItems == mainMenu) {
            t_indx = 0;
        } else if (menuItems == editMenu) {
            t_indx = 1;
        }
        mainMenu = MenuItem.constructMenu(mainMenuItems);
        editMenu = MenuItem.constructMenu(editMenuItems);
        if (t_indx == 0) {
            menuItems = mainMenu;
        } else if (t_indx == 1) {
            menuItems = editMenu;
        }
    }

    /**
     * Rebuilds the list contents so it reflects changes to the saved channels.
     */
    public static void channelsChanged() {
        channels_lister.initChannels();
    }
}
