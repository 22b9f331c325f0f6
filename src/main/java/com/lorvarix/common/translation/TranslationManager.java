/*
 * Loads message translations from the T_WebText table into in-memory maps and serves them by
 * message code and language. A single instance is built when the class initialises: its
 * constructor loads the tables once and then starts itself as a thread that reloads them every
 * hour. Each load fills fresh maps and swaps them into the volatile fields only after every row
 * has been read, so readers see either the whole old data or the whole new data. A second map
 * groups message codes by the table's Type column, so one application's texts can be fetched
 * together.
 */
package com.lorvarix.common.translation;

import com.lorvarix.common.connection.ConnectionPropertiesManager;
import com.lorvarix.common.connection.ConnectorManagerFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class TranslationManager extends Thread {

    private static String cn = "[" + TranslationManager.class.getSimpleName() + "]: ";

    private static final TranslationManager instance = new TranslationManager();

    /**
     * Time in milliseconds between reloads: 3,600,000 ms is one hour.
     */
    private final int refreshTime = 3_600_000;
    // replaced whole by each load: the readers keep the former tables until the new ones stand
    private volatile Map<String, WebText> hWebText;
    /**
     * Maps each Type value to the message codes of that type, in the query's order. This map is
     * swapped at the same point as hWebText.
     */
    private volatile Map<String, Collection<String>> hMessagesCodeByType;

    private Date loadDate;
    private boolean process;

    public static TranslationManager getInstance() {
        return instance;
    }

    protected TranslationManager() {
        System.out.println(cn + "starting...");
        hWebText = new Hashtable<String, WebText>();
        hMessagesCodeByType = new Hashtable<String, Collection<String>>();
        loadDate = new Date();
        process = true;

        // The first load runs on the calling thread, before the refresh thread starts. The first
        // getInstance call therefore waits for the database read.
        load();

        start();
    }

    /**
     * The method is synchronized, so the hourly refresh and an explicit reload never fill the
     * tables at the same time. If anything throws, the new maps are dropped and the previous
     * tables stay in use.
     */
    protected synchronized void load() {
        int i = 0;

        Map<String, WebText> newWebText = new Hashtable<String, WebText>();
        Map<String, Collection<String>> newMessagesCodeByType = new Hashtable<String, Collection<String>>();

        System.out.println(cn + "Loading traduction table...");

        Connection dbConnGlobal = null;
        String reqSQL = null;
        Statement stmt = null;

        try {

            dbConnGlobal = ConnectorManagerFactory.getFactory().getMasterbaseCnx();

            String msgFR;
            String msgUK;
            String msgSP;
            String msgD;
            String msgI;
            String msgNL;
            String msgHU;
            String msgPT;
            String msgSK;
            String msgRO;
            WebText webText;

            reqSQL = "SELECT messageCode, messageFR, messageUK, messageSP, messageD, messageI , messageNL , messageHU , messagePT , messageSK , messageRO, Type FROM T_WebText order by Type, messageFR;";
            stmt = dbConnGlobal.createStatement();
            ResultSet rs = stmt.executeQuery(reqSQL);

            // Rows are sorted by Type, so codes are grouped while the type stays the same
            String prevType = null;
            Collection<String> refByType = new ArrayList<String>();

            while (rs.next()) {

                String ref = rs.getString("messageCode");
                String type = rs.getString("Type");
                // Hashtable rejects null keys, so a missing type is stored under the text "null".
                if (type == null) {
                    type = "null";
                }

                // The first row sets the starting group, so that first row is added to that group
                // and does not close an empty one.
                if (rs.getRow() == 1) {
                    prevType = type;
                }

                msgFR = rs.getString("messageFR");
                if (msgFR == null) {
                    // "?" is the marker that getTrad treats as no translation, so it falls back to
                    // French.
                    msgFR = "?";
                }
                msgUK = rs.getString("messageUK");
                if (msgUK == null) {
                    msgUK = "?";
                }
                msgSP = rs.getString("messageSP");
                if (msgSP == null) {
                    msgSP = "?";
                }
                msgD = rs.getString("messageD");
                if (msgD == null) {
                    msgD = "?";
                }
                msgI = rs.getString("messageI");
                if (msgI == null) {
                    msgI = "?";
                }
                msgNL = rs.getString("messageNL");
                if (msgNL == null) {
                    msgNL = "?";
                }
                msgHU = rs.getString("messageHU");
                if (msgHU == null) {
                    msgHU = "?";
                }
                msgPT = rs.getString("messagePT");
                if (msgPT == null) {
                    msgPT = "?";
                }
                msgRO = rs.getString("messageRO");
                if (msgRO == null) {
                    msgRO = "?";
                }
                msgSK = rs.getString("messageSK");
                if (msgSK == null) {
                    msgSK = "?";
                }

                webText = new WebText(msgFR, msgUK, msgSP, msgD, msgI, msgNL, msgHU, msgPT, msgSK, msgRO);

                newWebText.put(ref, webText);

                // For rows with types A, A, B, the codes of the first two rows collect in one
                // list. The third row stores that list under A and starts a new list for B.
                if (type.equals(prevType)) {
                    refByType.add(ref);
                } else {
                    newMessagesCodeByType.put(prevType, refByType);
                    refByType = new ArrayList<String>();

                    prevType = type;
                    refByType.add(ref);
                }

                i++;
            }

            // The last group is never closed inside the loop, so it is stored here.
            newMessagesCodeByType.put(prevType, refByType);

            rs.close();
            stmt.close();

            if (!ConnectionPropertiesManager.isOldConnectorManager()) {
                dbConnGlobal.close();
            }

            // The two references are assigned one after the other, so a reader between these lines
            // can see the new texts with the old grouping.
            hWebText = newWebText;
            hMessagesCodeByType = newMessagesCodeByType;
            System.out.println(cn + "Tables traductions OK (" + i + " elmts)");

        } catch (Exception e) {
            System.out.println(cn + " Error during \"Traduction\" loading !" + e);
        } finally {
            ConnectorManagerFactory.close(stmt, dbConnGlobal);
        }

    }

    public void reload() {
        load();
        loadDate = new Date();
    }

    public Date getLoadDate() {
        return loadDate;
    }

    /**
     * Returns "" for null input and the code itself when the code is unknown. Otherwise it returns
     * the text for the language, or the French text when that text is "?".
     */
    public String getTrad(String libelle, String langue) {
        if (libelle == null || langue == null) {
            return "";
        }

        WebText wt;
        wt = hWebText.get(libelle);

        if (wt == null) {
            return libelle;
        }
        if (!wt.getMessage(langue).equals("?")) {
            return wt.getMessage(langue);
        }

        return wt.getMessageFR();
    }

    public String getTrad(String label, String language, Object... args) {
        // Every apostrophe is doubled so MessageFormat keeps it as a literal and does not start a
        // quoted section. For example, "l'article {0}" with "X" gives "l'article X".
        String pattern = getTrad(label, language).replaceAll("'", "''");
        MessageFormat mForm = new MessageFormat(pattern, TranslationTools.getLocale(language));
        pattern = null;
        return mForm.format(args);
    }

    public Map<String, WebText> gethWebText() {
        return hWebText;
    }

    /**
     * Returns the stored list itself, or null for an unknown type.
     */
    public Collection<String> getMessagesCodeByApplication(String appliName) {
        return hMessagesCodeByType.get(appliName);
    }

    /**
     * Builds a new map with only the texts of one type. An unknown type gives an empty map, not
     * null.
     */
    public synchronized Map<String, WebText> getWebTextByApplication(String appliName) {
        Collection<String> messagesCodes = hMessagesCodeByType.get(appliName);
        if (messagesCodes == null) {
            return new HashMap<String, WebText>();
        }
        Map<String, WebText> webTexts = new HashMap<String, WebText>(messagesCodes.size());

        for (String ref : messagesCodes) {
            webTexts.put(ref, hWebText.get(ref));
        }

        return webTexts;
    }

    @Override
    public void run() {
        try {
            // Each pass sleeps for one hour and then reloads. An interrupt during the sleep ends
            // the loop and the thread.
            while (process) {
                try {
                    sleep(refreshTime);

                    System.out.println(cn + "refresh the translations");
                    reload();
                } catch (final NumberFormatException e) {
                    System.out.println(cn + "Error while retrieving sleeptime: " + e);
                } catch (final NullPointerException e) {
                    System.out.println(cn + "Error while retrieving sleeptime: " + e);
                }
            }
        } catch (final InterruptedException ex) {
            process = false;
            System.out.println(cn + "Interruption: " + ex);
        }
    }

    public static void main(String[] args) {
        String result = TranslationManager.getInstance().getTrad("xVisitezNotreSite", "sk");
        System.out.println("result: " + result);
    }

}
