// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry here
// serves: one fix as LocationClient builds it. Fields it has no value for stay empty (""), zero
// or an empty POI list.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one location fix whose fields start empty (""), zero or as an empty POI list and have no
 * public setters, unlike the Baidu SDK's BDLocation, whose setters let any code fill a fix; only
 * same-package code such as LocationClient sets them, which never sets coordinates, so those stay
 * zero.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;
    String time = "";
    String locationID = "";
    String addrStr = "";
    String country = "";
    String countryCode = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String street = "";
    String streetNumber = "";
    String locationDescribe = "";
    String buildingID = "";
    String buildingName = "";
    String floor = "";
    int locType;
    double latitude;
    double longitude;
    float radius;
    float speed;
    int satelliteNumber;
    double altitude;
    float direction;
    int operators;
    final List<Poi> poiList = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getFloor() {
        return floor;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public int getOperators() {
        return operators;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
