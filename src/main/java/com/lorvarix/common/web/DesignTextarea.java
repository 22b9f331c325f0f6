package com.lorvarix.common.web;

/**
 * Drawing a textarea.
 * Normally, you will give a label in parameter of the constructor and you'll get a textarea ready to be included in your HTML page.
 */
public class DesignTextarea {

  private String label;

  /**
   * Default constructor.
   */
  public DesignTextarea() {
    // Nothing to do.
  }

  /**
   * Constructor with parameter.
   * @param nLabel the label to display
   */
  public DesignTextarea(String nLabel) {
    label = nLabel;
  }

  /**
   * @param nLabel the label to set
   */
  public void setLabel(String nLabel) {
    label = nLabel;
  }

  /**
   * @return the label
   */
  public String getLabel() {
    return label;
  }

  /**
   * @return textarea in HTML and CSS final rendering.
   */
  public String toHTML() {
    String html = "";
    html += "<table cellspacing=\"0\">\n";
    html += "  <tr>\n";
    html += "    <td class=\"cornerBlueNW\"/>\n";
    html += "    <td class=\"tdHead\"/>\n";
    html += "    <td class=\"cornerBlueNE\"/>\n";
    html += "  </tr>\n";
    html += "  <tr>\n";
    html += "    <td class=\"tdHead\"/>\n";
    html += "    <td class=\"tdHead\">" + label + "</td>\n";
    html += "    <td class=\"tdHead\"/>\n";
    html += "  </tr>\n";
    html += "  <tr>\n";
    html += "    <td class=\"cornerBlueSW\"/>\n";
    html += "    <td class=\"tdHead\"/>\n";
    html += "    <td class=\"cornerBlueSE\"/>\n";
    html += "  </tr>\n";
    html += "</table>\n";

    return html;
  }

}
