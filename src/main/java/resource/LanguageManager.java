/*
 * Loads a language list and a translation table from bundled property resources, picking the
 * language from a persisted string record, then the device locale, then English. A single instance
 * built by init backs the static lookups, which return null until init has run. setLang persists a
 * new code, reloads both tables and then calls every registered listener, so listeners already see
 * the new strings when notified. setLang uses the instance without a null check, so init must come
 * first.
 */
package resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import radio.RadioMidlet;

import storage.StringStorage;

import util.Properties;

public class LanguageManager {

    private static LanguageManager lgm;
    
    /**
     * Makes init run once; later calls return without reloading anything.
     */
    private static boolean inited = false;

    private Properties prop = null;

    private static StringStorage sst = new StringStorage("lang");

    private String lang = null;

    private Properties lang_list = null;

    private static Vector eventerList = new Vector();

    public static void init() {
        if (inited) {
            return;
        }
        lgm = new LanguageManager();
        // A failed load stores "en" before returning false, so the retry reads that record and
        // loads the English file.
        if (!lgm.reload()) {
            //try second time if language init error
            lgm.reload();
        }
        inited = true;
    }

    //loads language list and language file
    private boolean reload() {
        Class c = getClass();
        InputStream is = c.getResourceAsStream("/langlist.properties");

        lang_list = new Properties();
        try {
            lang_list.load(is);
        } catch (IOException ex) {
            raiseError(ex);
        }
        try {
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        sst.load();
        lang = sst.getData();
        // No saved choice yet, so the platform locale code is tried instead.
        if (lang == null) {
            lang = System.getProperty("microedition.locale");            
        }
        is = c.getResourceAsStream("/lang/language_" + lang + ".properties");
        // Any code without a bundled file, whether saved or taken from the locale, ends up with
        // the English table.
        if (is == null) {
            is = c.getResourceAsStream("/lang/language_en.properties");
        }
        prop = new Properties();
        try {
            prop.load(is);
        } catch (Exception ex) {
            //report the error and store the default language
            raiseError(ex);
            sst.setData("en");
            sst.save();
            try {
                is.close();
            } catch (IOException ex2) {
            }
            return false;
        }
        try {
            is.close();
        } catch (IOException ex) {
        }
        return true;
    }
    
    private static void raiseError(Exception ex) {
        RadioMidlet.error(ex);
    }

    public static String getResource(String ident) {
        if (lgm != null) {
            return lgm.getString(ident);
        } else {
            return null;
        }
    }

    private String getString(String ident) {
        // An unknown key comes back unchanged, so a missing translation shows its identifier
        // rather than null.
        return prop.getProperty(ident, ident);
    }

    public static void setLang(String lang) {
        sst.setData(lang);
        sst.save();
        if (!lgm.reload()) {
            lgm.reload();
        }
        fireLangChanged();
    }

    public static String[] listLangs() {
        if (lgm != null) {
            return lgm.getLangList();
        } else {
            return null;
        }
    }

    private String[] getLangList() {
        // Order follows Hashtable enumeration, not the order of lines in the file.
        Enumeration en = lang_list.keys();
        Vector vc = new Vector();
        while (en.hasMoreElements()) {
            vc.addElement(en.nextElement());
        }
        String[] tr = new String[vc.size()];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = (String) vc.elementAt(i);
        }
        return tr;
    }

    public static String getLangDescr(String lang) {
        if (lgm != null) {
            return lgm.langDescr(lang);
        } else {
            return null;
        }
    }

    private String langDescr(String lang) {
        // Codes absent from the list describe themselves.
        return lang_list.getProperty(lang, lang);
    }

    public static void registerLangEvent(LangFireChange lafg) {
        // Listeners are never removed, and one registered twice is notified twice.
        eventerList.addElement(lafg);
    }

    private static void fireLangChanged() {        
        Enumeration en = eventerList.elements();
        while (en.hasMoreElements()) {            
            ((LangFireChange) en.nextElement()).langChanged();
        }
    }
}
