package com.lorvarix.tools.svg;

import java.io.Serializable;

public class Point implements Serializable {

    private static final long serialVersionUID = 7668646924548005085L;

    private static final int FACTOR = 100000;


    private int x = 0;
    private int y = 0;

    public Point() {

    }

    public Point(int nX, int nY) {
        this.x = nX;
        this.y = nY;
    }

    /**
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * @param nX the x to set
     */
    public void setX(int nX) {
        this.x = nX;
    }

    /**
     * @param nX the x to set
     */
    public void setX(float nX) {
        this.x = (int) (nX * FACTOR);
    }

    /**
     * @param nY the y to set
     */
    public void setY(int nY) {
        this.y = nY;
    }

    /**
     * @param nY the y to set
     */
    public void setY(float nY) {
        this.y = (int) (nY * FACTOR);
    }

}
