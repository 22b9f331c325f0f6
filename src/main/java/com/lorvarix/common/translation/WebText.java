/*
 * Holds one piece of display text in each of ten languages, keyed by the same short codes that
 * TranslationTools uses. Callers can read or write a language through its own getter and setter.
 * They can also go through getMessage and setMessage, which pick the field from a code string. An
 * unrecognised code falls back to the French slot in both directions, so reads and writes with an
 * unknown code stay consistent. toString joins the messages into one debug string.
 */
package com.lorvarix.common.translation;

public class WebText {
    /**
     * Every field starts as an empty string, so a WebText built with the no-arg constructor
     * returns empty text rather than null until a setter or setMessage replaces it.
     */
    private String MessageFR = new String();
    private String MessageUK = new String();
    private String MessageSP = new String();
    private String MessageD = new String();
    private String MessageI = new String();
    private String MessageNL = new String();
    private String MessageHU = new String();
    private String MessagePT = new String();
    private String MessageSK = new String();
    private String MessageRO = new String();

    public WebText() {
    }

    /**
     * The parameters follow the fixed order FR, UK, SP, D, I, NL, HU, PT, SK, RO. Swapping two
     * arguments silently stores text under the wrong language, and nulls are accepted as given.
     */
    public WebText(String nMessageFR, String nMessageUK, String nMessageSP, String nMessageD, String nMessageI, String nMessageNL, String nMessageHU, String nMessagePT, String nMessageSK, String nMessageRO) {
        this.MessageFR = nMessageFR;
        this.MessageUK = nMessageUK;
        this.MessageSP = nMessageSP;
        this.MessageD = nMessageD;
        this.MessageI = nMessageI;
        this.MessageNL = nMessageNL;
        this.MessageHU = nMessageHU;
        this.MessagePT = nMessagePT;
        this.MessageSK = nMessageSK;
        this.MessageRO = nMessageRO;
    }

    /**
     * The per-language getters and setters touch a single field each and bypass the code lookup
     * and its French fallback.
     */
    public String getMessageD() {
        return MessageD;
    }

    public void setMessageD(String MessageD) {
        this.MessageD = MessageD;
    }

    public void setMessageFR(String MessageFR) {
        this.MessageFR = MessageFR;
    }

    public String getMessageFR() {
        return MessageFR;
    }

    public void setMessageI(String MessageI) {
        this.MessageI = MessageI;
    }

    public void setMessageNL(String MessageNL) {
        this.MessageNL = MessageNL;
    }

    public void setMessageSP(String MessageSP) {
        this.MessageSP = MessageSP;
    }

    public void setMessageUK(String MessageUK) {
        this.MessageUK = MessageUK;
    }

    public void setMessageHU(String MessageHU) {
        this.MessageHU = MessageHU;
    }

    public void setMessagePT(String MessagePT) {
        this.MessagePT = MessagePT;
    }

    public void setMessageSK(String MessageSK) {
        this.MessageSK = MessageSK;
    }

    public String getMessageUK() {
        return MessageUK;
    }

    public String getMessageSP() {
        return MessageSP;
    }

    public String getMessageNL() {
        return MessageNL;
    }

    public String getMessageI() {
        return MessageI;
    }

    public String getMessageHU() {
        return MessageHU;
    }

    public String getMessagePT() {
        return MessagePT;
    }

    public String getMessageSK() {
        return MessageSK;
    }

    public String getMessageRO() {
        return this.MessageRO;
    }

    public void setMessageRO(String messageRO) {
        this.MessageRO = messageRO;
    }

    /**
     * Returns the field whose code matches the argument, ignoring case, so "uk" returns MessageUK.
     * Any other code, such as "EN", returns MessageFR. The argument must not be null, because
     * equalsIgnoreCase is called on it and a null code throws NullPointerException.
     */
    public String getMessage(String language) {
        if (language.equalsIgnoreCase("FR")) {
            return MessageFR;
        } else if (language.equalsIgnoreCase("UK")) {
            return MessageUK;
        } else if (language.equalsIgnoreCase("SP")) {
            return MessageSP;
        } else if (language.equalsIgnoreCase("D")) {
            return MessageD;
        } else if (language.equalsIgnoreCase("I")) {
            return MessageI;
        } else if (language.equalsIgnoreCase("NL")) {
            return MessageNL;
        } else if (language.equalsIgnoreCase("HU")) {
            return MessageHU;
        } else if (language.equalsIgnoreCase("PT")) {
            return MessagePT;
        } else if (language.equalsIgnoreCase("SK")) {
            return MessageSK;
        } else if (language.equalsIgnoreCase("RO")) {
            return MessageRO;
        } else {
            return MessageFR;
        }
    }

    /**
     * Uses the same case-insensitive dispatch as getMessage, so a write followed by a read with
     * the same code always hits the same field. An unknown code overwrites MessageFR, and the
     * stored text is whatever is passed, null included.
     */
    public void setMessage(String Message, String language) {
        if (language.equalsIgnoreCase("FR")) {
            MessageFR = Message;
        } else if (language.equalsIgnoreCase("UK")) {
            MessageUK = Message;
        } else if (language.equalsIgnoreCase("SP")) {
            MessageSP = Message;
        } else if (language.equalsIgnoreCase("D")) {
            MessageD = Message;
        } else if (language.equalsIgnoreCase("I")) {
            MessageI = Message;
        } else if (language.equalsIgnoreCase("NL")) {
            MessageNL = Message;
        } else if (language.equalsIgnoreCase("HU")) {
            MessageHU = Message;
        } else if (language.equalsIgnoreCase("PT")) {
            MessagePT = Message;
        } else if (language.equalsIgnoreCase("SK")) {
            MessageSK = Message;
        } else if (language.equalsIgnoreCase("RO")) {
            MessageRO = Message;
        } else {
            MessageFR = Message;
        }
    }

    @Override
    public String toString() {
        // Each entry is followed by ", ", so the result ends with a trailing separator. The
        // entries are listed in the order FR, UK, SP, D, I, NL, HU, PT, RO.
        String TAB = ", ";
        String retValue = "";

        retValue = "MessageFR : " + MessageFR + TAB
                + "MessageUK : " + MessageUK + TAB
                + "MessageSP : " + MessageSP + TAB
                + "MessageD : " + MessageD + TAB
                + "MessageI : " + MessageI + TAB
                + "MessageNL : " + MessageNL + TAB
                + "MessageHU : " + MessageHU + TAB
                + "MessagePT : " + MessagePT + TAB
                + "MessageRO : " + MessageRO + TAB;

        return retValue;
    }

}
