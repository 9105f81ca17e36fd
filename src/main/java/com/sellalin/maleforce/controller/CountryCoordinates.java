/*
 * Maps a two-letter country code to a fixed pair of Integer coordinates, returned as a new raw
 * List with latitude first and longitude second (the order the list's name gives). Twelve codes
 * have their own pair, and any other code gets the same pair as GB.
 */
package com.sellalin.maleforce.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * The helper class to provide standard coordinates
 * for the given country code
 */

public final class CountryCoordinates {
        
        
/**
* The only method to get needed coordinates
*/
        
   public static List getCountryCoordinates(String countryCode) {

       // A fresh list is built on each call, so a caller may change it without affecting later
       // calls.
       List latLongList = new ArrayList();
        
       // Matching is exact and case-sensitive, so "us" falls through to the last branch, and a
       // null code throws NullPointerException here.
       if (countryCode.equals("US")) {
        
           // Every branch adds exactly two values, so the result always has size 2, with latitude
           // at index 0 and longitude at index 1.
           latLongList.add(Integer.valueOf(40697299));
           latLongList.add(Integer.valueOf(-74025878));
        
       } else if (countryCode.equals("GB")) {
        
           latLongList.add(Integer.valueOf(51523700));
           latLongList.add(Integer.valueOf(-151700));
        
       } else if (countryCode.equals("CA")) {

           latLongList.add(Integer.valueOf(43644025));
           latLongList.add(Integer.valueOf(-79453125));
        
       } else if (countryCode.equals("FR")) {
        
           latLongList.add(Integer.valueOf(48850258));
           latLongList.add(Integer.valueOf(2340087));
        
       } else if (countryCode.equals("ES")) {
        
           latLongList.add(Integer.valueOf(40413496));
           latLongList.add(Integer.valueOf(-3735351));
        
       } else if (countryCode.equals("IT")) {
        
           latLongList.add(Integer.valueOf(45460130));
           latLongList.add(Integer.valueOf(9162597));
        
       } else if (countryCode.equals("DE")) {
        
           latLongList.add(Integer.valueOf(52509534));
           latLongList.add(Integer.valueOf(13381347));
        
       } else if (countryCode.equals("NL")) {
        
           latLongList.add(Integer.valueOf(52362183));
           latLongList.add(Integer.valueOf(4855957));
        
       } else if (countryCode.equals("PT")) {
        
           latLongList.add(Integer.valueOf(38702659));
           latLongList.add(Integer.valueOf(-9162597));
        
       } else if (countryCode.equals("IE")) {
        
           latLongList.add(Integer.valueOf(53330872));
           latLongList.add(Integer.valueOf(-6284179));
        
       } else if (countryCode.equals("AU")) {

           latLongList.add(Integer.valueOf(-33870415));
           latLongList.add(Integer.valueOf(151171875));
        
       } else if (countryCode.equals("NZ")) {

           latLongList.add(Integer.valueOf(-41294317));
           latLongList.add(Integer.valueOf(174770507));
        
       } else {   //total last resort...
        
           // The fallback repeats the GB pair, so an unknown code cannot be told apart from GB by
           // the result alone.
           latLongList.add(Integer.valueOf(51523700));
           latLongList.add(Integer.valueOf(-151700));
        
       }      

       return latLongList;
                
    }
    
}
