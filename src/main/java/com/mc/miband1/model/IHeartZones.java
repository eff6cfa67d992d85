/*
 * Contract for objects supplying six heart zone integers plus the getHeartMHR value.
 */
package com.mc.miband1.model;

public interface IHeartZones {

    public int getHeartZone1();

    public int getHeartZone2();

    public int getHeartZone3();

    public int getHeartZone4();

    public int getHeartZone5();

    public int getHeartZone6();

    public int getHeartMHR();

}
