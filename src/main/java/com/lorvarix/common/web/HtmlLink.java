/*
 * Holds a link target and its display text, and renders them as an HTML anchor element through
 * toString.
 */
package com.lorvarix.common.web;

/**
 * Tag HTML for link.
 */
public class HtmlLink {

    private String text;

    private String link;

    public HtmlLink() {

    }

    public HtmlLink(String nText, String nLink) {
        this.text = nText;
        this.link = nLink;
    }

    public String getText() {
        return text;
    }

    public void setText(String nText) {
        this.text = nText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String nLink) {
        this.link = nLink;
    }

    @Override
    public String toString() {
        // Example: text "Home" and link "/index" give <A HREF="/index">Home</A>; a null field is
        // written as the word null.
        StringBuffer html = new StringBuffer();

        html.append("<A HREF=\"" + link + "\">");
        html.append(text);
        html.append("</A>");

        return html.toString();
    }
}
