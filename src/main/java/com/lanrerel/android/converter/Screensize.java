/*
 * Estimates the physical size of the device screen from the platform display metrics, either as a
 * class from 1 to 6 (getSize) or as a raw diagonal in inches (getMySize). Both methods follow the
 * same steps: take the reported x and y dpi, fall back to the density-derived dpi when both
 * disagree with it by more than 20%, and then replace the dpi with a fixed value when the
 * manufacturer and model strings match a hard-coded table. The pixel width and height are divided
 * by that dpi to get inches, and the diagonal follows from Pythagoras. The class comes from the
 * diagonal together with the total pixel count. The two methods share no state, so changes to the
 * table or to the dpi fallback must be made in both.
 */
package com.lanrerel.android.converter;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Holds only static methods and keeps no fields, so each call reads the current display metrics
 * and build strings afresh.
 */
public class Screensize {

    /**
     * Calculates screen size class of current device.
     *
     * @param context Context
     * @return a screen size class from 1 to 6, derived from the diagonal in inches and the pixel count.
     */
    //Find out the screen size
    public static int getSize(Context context) {

        // These metrics come from the context's resources, so a context with overridden resources
        // changes the dpi and pixel counts seen below.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The density is a scale relative to a 160 dpi baseline. A density of 2.0 gives 320 here.
        float defaultDPI = (160 * dm.density);	//incorrect dpi

        // newdpix and newdpiy end up as the dpi used for the inch conversion, after the fallback
        // test and the model table have each had a chance to set them.
        float newdpix, newdpiy, xAccuracy, yAccuracy;
        float xDPI = dm.xdpi;
        float yDPI = dm.ydpi;

        // Calculate value by which Android calculated DPI differs
        // from given DPI.
        xAccuracy = Math.abs((xDPI / defaultDPI) - 1);
        // Worked example: with defaultDPI 320 and xdpi 400, xAccuracy is |400/320 - 1| = 0.25. If
        // yAccuracy is also above 0.2, both axes take 320.
        yAccuracy = Math.abs((yDPI / defaultDPI) - 1);

        // test for 20% difference
        if ((xAccuracy > 0.2) && (yAccuracy > 0.2)) {
            // Density must be off because differences are significant
            // so use incorrect declared density instead.
            newdpix = newdpiy = defaultDPI;
        } else {
            // Density must be correct because differences are not significant
            // so use android calculated x and y dpi
            newdpix = xDPI;
            // The fallback needs both axes to differ by more than 20%. If only one axis is off,
            // the reported per-axis values are kept unchanged.
            newdpiy = yDPI;
        }

        // Is a specific model of phone
        boolean special = false;

        // The if/else chain below ends in a plain else and so always assigns a class, which means
        // 7 is never returned.
        int screenSize = 7;

        // These are the current pixel dimensions, so swapping width and height on rotation leaves
        // both the diagonal and the pixel product unchanged.
        int screen_height = dm.heightPixels;
        int screen_width = dm.widthPixels;

        // Any exception thrown while reading or matching the build strings is swallowed, and the
        // dpi chosen above stays in use.
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            // Only the manufacturer is lower-cased, so the manufacturer tests are
            // case-insensitive. The models in the first two groups use equalsIgnoreCase, while the
            // later groups use contains, which is case-sensitive and matches anywhere in the model
            // string.
            manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);

            // The manufacturer groups form one else-if chain, so only the first group whose
            // substring matches is searched. A model not listed in that group keeps the dpi from
            // the fallback step.
            if (manufacturer.contains("motorola")){
                if (model.equalsIgnoreCase("DROID Mini")){
                    newdpix = 342;
                    newdpiy = 342;
                }
                else if (model.equalsIgnoreCase("Moto G") || model.equalsIgnoreCase("Moto G Dual SIM") || model.equalsIgnoreCase("ATRIX HD MB886") || model.equalsIgnoreCase("XT1032")){
                    newdpix = 326;
                    newdpiy = 326;
                }
                else if (model.equalsIgnoreCase("Moto X") || model.equalsIgnoreCase("DROID RAZR MAXX HD") || model.equalsIgnoreCase("RAZR HD XT925") || model.equalsIgnoreCase("DROID RAZR HD")){
                    newdpix = 312;
                    newdpiy = 312;
                }
                else if (model.equalsIgnoreCase("Droid Ultra") || model.equalsIgnoreCase("DROID Maxx")){
                    newdpix = 294;
                    newdpiy = 294;
                }
                else if (model.equalsIgnoreCase("ATRIX 4G")){
                    newdpix = 275;
                    newdpiy = 275;
                }
                else if (model.equalsIgnoreCase("DEFY")){
                    newdpix = 265;
                    newdpiy = 265;
                }
                else if (model.equalsIgnoreCase("RAZR XT910") || model.equalsIgnoreCase("DROID RAZR XT912") || model.equalsIgnoreCase("RAZR i XT890") || model.equalsIgnoreCase("DROID RAZR M") || model.equalsIgnoreCase("ATRIX 2 MB865") || model.equalsIgnoreCase("RAZR MAXX") || model.equalsIgnoreCase("Photon 4G MB855")){
                    newdpix = 256;
                    newdpiy = 256;
                }
                else if (model.equalsIgnoreCase("RAZR D3 XT919")){
                    newdpix = 233;
                    newdpiy = 233;
                }
            }
            else if (manufacturer.contains("htc")){
                if(model.equalsIgnoreCase("HTC One dual sim")){
                    newdpix = 471;
                    newdpiy = 471;
                }
                else if(model.equalsIgnoreCase("HTC One")){
                    newdpix = 469;
                    newdpiy = 469;
                }
                else if(model.equalsIgnoreCase("HTC Butterfly S")){
                    newdpix = 441;
                    newdpiy = 441;
                }
                else if(model.equalsIgnoreCase("HTC One Max")){
                    newdpix = 373;
                    newdpiy = 373;
                }
                else if(model.equalsIgnoreCase("HTC One mini")){
                    newdpix = 342;
                    newdpiy = 342;
                }
                else if(model.equalsIgnoreCase("HTC One X")){
                    newdpix = 312;
                    newdpiy = 312;
                }
                else if(model.equalsIgnoreCase("HTC Desire 816")){
                    newdpix = 267;
                    newdpiy = 267;
                }
                else if(model.equalsIgnoreCase("HTC One S")){
                    newdpix = 256;
                    newdpiy = 256;
                }
                else if(model.equalsIgnoreCase("HTC One V") || model.equalsIgnoreCase("HTC Desire") || model.equalsIgnoreCase("HTC Bravo") || model.equalsIgnoreCase("HTC Desire A8181")){
                    newdpix = 252;
                    newdpiy = 252;
                }
                else if(model.equalsIgnoreCase("HTC Desire 601") || model.equalsIgnoreCase("HTC Desire 601 dual sim") || model.equalsIgnoreCase("HTC Desire 600 dual sim") || model.equalsIgnoreCase("HTC Desire 600c dual sim")){
                    newdpix = 245;
                    newdpiy = 245;
                }
                else if(model.equalsIgnoreCase("HTC Desire 610")){
                    newdpix = 234;
                    newdpiy = 234;
                }
                else if(model.equalsIgnoreCase("HTC Desire X") || model.equalsIgnoreCase("HTC Desire V")){
                    newdpix = 233;
                    newdpiy = 233;
                }
                else if(model.equalsIgnoreCase("HTC Desire 700") || model.equalsIgnoreCase("HTC Desire 700 dual sim")){
                    newdpix = 220;
                    newdpiy = 220;
                }
                else if(model.equalsIgnoreCase("HTC Desire 310")){
                    newdpix = 218;
                    newdpiy = 218;
                }
                else if(model.equalsIgnoreCase("HTC Desire 500") || model.equalsIgnoreCase("HTC Desire 501") || model.equalsIgnoreCase("HTC Desire 501 dual sim") || model.equalsIgnoreCase("HTC Desire 300")){
                    newdpix = 217;
                    newdpiy = 217;
                }
            }
            else if (manufacturer.contains("lg")){
                if(model.contains("Nexus 5")){
                    newdpix = 445;
                    newdpiy = 445;
                }
                else if(model.contains("G2 mini")){
                    newdpix = 234;
                    newdpiy = 234;
                }
                else if(model.contains("G2")){
                    newdpix = 424;
                    newdpiy = 424;
                }
                else if(model.contains("Optimus G Pro")){
                    newdpix = 401;
                    newdpiy = 401;
                }
                else if(model.contains("G Pro 2")){
                    newdpix = 373;
                    newdpiy = 373;
                }
                // This test is a separate if, not part of the else-if chain above. When it
                // matches, it overwrites whatever dpi the chain set.
                if(model.contains("Nexus 4") || model.contains("Mako") || model.contains("Optimus G E") || model.contains("F180")){
                    newdpix = 318;
                    newdpiy = 318;
                }
            }
            else if (manufacturer.contains("sony")){
                if(model.contains("Xperia Z2")){
                    newdpix = 424;
                    newdpiy = 424;
                }
                else if(model.contains("Xperia Z1 Compact")){
                    newdpix = 342;
                    newdpiy = 342;
                }
                else if(model.contains("Xperia Z Ultra")){
                    newdpix = 344;
                    newdpiy = 344;
                }
                else if(model.contains("Xperia T2")){
                    newdpix = 245;
                    newdpiy = 245;
                }
                else if(model.contains("Xperia tipo")){
                    newdpix = 180;
                    newdpiy = 180;
                }
                else if(model.contains("Xperia ZR") || model.contains("Xperia T") || model.contains("LT29i") || model.contains("LT30p")){
                    newdpix = 323;
                    newdpiy = 323;
                }
                else if(model.contains("Xperia Z") || model.contains("Xperia C660") || model.contains("Xperia C650")){
                    newdpix = 441;
                    newdpiy = 441;
                }
                else if(model.contains("Xperia SP")){
                    newdpix = 319;
                    newdpiy = 319;
                }
            }
            else if (manufacturer.contains("samsung")){
                if(model.contains("SM-G360V")){
                    newdpix = 207;
                    newdpiy = 207;
                    // Only this model sets special, which later forces the result regardless of
                    // the computed diagonal.
                    special = true;
                }
            }
        }
        catch (Exception e) {
        }

        // The width is an int divided by a float, so the division is done in floating point. For
        // example, 480 px at 240 dpi gives 2.0 inches.
        double x = screen_width / newdpix;
        double y = screen_height / newdpiy;
        // Worked example: 480 x 800 px at 240 dpi gives x = 2.0 and y = 3.333, so the diagonal is
        // sqrt(4 + 11.11), about 3.89 inches.
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        // Worked example: 240 x 320 px at 120 dpi gives a 3.33 inch diagonal and 76800 pixels, so
        // the class is 1.
        if ((screenInches <= 3.50) && (screen_width * screen_height < 150000)) {
            screenSize = 1;
        }
        else if ((screenInches <= 3.50) && (screen_width * screen_height < 200000)) {
            screenSize = 2;
        }
        else if ((screenInches > 3.50) && (screenInches <= 4.50) && (screen_width * screen_height < 200000)) {
            screenSize = 2;
        }
        else if (screenInches > 4.70 && (screenInches < 6.50)) {
            screenSize = 4;
        }
        else if (screenInches > 6.40 && (screenInches < 8.10)) {
            screenSize = 5;
        }
        else if (screenInches > 8.00) {
            screenSize = 6;
        }
        else if (screen_width * screen_height <= 520000) {
            screenSize = 3;
        }else{
            screenSize = 4;
        }

        // The flag overrides every branch above, so the flagged model is always class 3.
        if (special)
            screenSize = 3;


        return screenSize;
    }

    /**
     * Returns the diagonal in inches computed exactly as in getSize, without the class mapping. It
     * must be kept in step with getSize, because the dpi fallback and the model table are
     * duplicated rather than shared.
     */
    public static double getMySize(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The same 160-dpi baseline as in getSize. A density of 1.5 gives 240.
        float defaultDPI = (160 * dm.density);	//incorrect dpi

        float newdpix, newdpiy, xAccuracy, yAccuracy;
        float xDPI = dm.xdpi;
        float yDPI = dm.ydpi;

        // Calculate value by which Android calculated DPI differs
        // from given DPI.
        xAccuracy = Math.abs((xDPI / defaultDPI) - 1);
        yAccuracy = Math.abs((yDPI / defaultDPI) - 1);

        // test for 20% difference
        if ((xAccuracy > 0.2) && (yAccuracy > 0.2)) {
            // Density must be off because differences are significant
            // so use incorrect declared density instead.
            newdpix = newdpiy = defaultDPI;
        } else {
            // Density must be correct because differences are not significant
            // so use android calculated x and y dpi
            newdpix = xDPI;
            newdpiy = yDPI;
        }

        // Is a specific model of phone
        boolean special = false;

        // The pixel dimensions are read before the table lookup, but only the dpi values are
        // changed by it.
        int screen_height = dm.heightPixels;
        int screen_width = dm.widthPixels;

        // As in getSize, any exception here is swallowed and leaves the dpi chosen by the 20% test
        // in place.
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);

            if (manufacturer.contains("motorola")){
                if (model.equalsIgnoreCase("DROID Mini")){
                    newdpix = 342;
                    newdpiy = 342;
                }
                else if (model.equalsIgnoreCase("Moto G") || model.equalsIgnoreCase("Moto G Dual SIM") || model.equalsIgnoreCase("ATRIX HD MB886") || model.equalsIgnoreCase("XT1032")){
                    newdpix = 326;
                    newdpiy = 326;
                }
                else if (model.equalsIgnoreCase("Moto X") || model.equalsIgnoreCase("DROID RAZR MAXX HD") || model.equalsIgnoreCase("RAZR HD XT925") || model.equalsIgnoreCase("DROID RAZR HD")){
                    newdpix = 312;
                    newdpiy = 312;
                }
                else if (model.equalsIgnoreCase("Droid Ultra") || model.equalsIgnoreCase("DROID Maxx")){
                    newdpix = 294;
                    newdpiy = 294;
                }
                else if (model.equalsIgnoreCase("ATRIX 4G")){
                    newdpix = 275;
                    newdpiy = 275;
                }
                else if (model.equalsIgnoreCase("DEFY")){
                    newdpix = 265;
                    newdpiy = 265;
                }
                else if (model.equalsIgnoreCase("RAZR XT910") || model.equalsIgnoreCase("DROID RAZR XT912") || model.equalsIgnoreCase("RAZR i XT890") || model.equalsIgnoreCase("DROID RAZR M") || model.equalsIgnoreCase("ATRIX 2 MB865") || model.equalsIgnoreCase("RAZR MAXX") || model.equalsIgnoreCase("Photon 4G MB855")){
                    newdpix = 256;
                    newdpiy = 256;
                }
                else if (model.equalsIgnoreCase("RAZR D3 XT919")){
                    newdpix = 233;
                    newdpiy = 233;
                }
            }
            else if (manufacturer.contains("htc")){
                if(model.equalsIgnoreCase("HTC One dual sim")){
                    newdpix = 471;
                    newdpiy = 471;
                }
                else if(model.equalsIgnoreCase("HTC One")){
                    newdpix = 469;
                    newdpiy = 469;
                }
                else if(model.equalsIgnoreCase("HTC Butterfly S")){
                    newdpix = 441;
                    newdpiy = 441;
                }
                else if(model.equalsIgnoreCase("HTC One Max")){
                    newdpix = 373;
                    newdpiy = 373;
                }
                else if(model.equalsIgnoreCase("HTC One mini")){
                    newdpix = 342;
                    newdpiy = 342;
                }
                else if(model.equalsIgnoreCase("HTC One X")){
                    newdpix = 312;
                    newdpiy = 312;
                }
                else if(model.equalsIgnoreCase("HTC Desire 816")){
                    newdpix = 267;
                    newdpiy = 267;
                }
                else if(model.equalsIgnoreCase("HTC One S")){
                    newdpix = 256;
                    newdpiy = 256;
                }
                else if(model.equalsIgnoreCase("HTC One V") || model.equalsIgnoreCase("HTC Desire") || model.equalsIgnoreCase("HTC Bravo") || model.equalsIgnoreCase("HTC Desire A8181")){
                    newdpix = 252;
                    newdpiy = 252;
                }
                else if(model.equalsIgnoreCase("HTC Desire 601") || model.equalsIgnoreCase("HTC Desire 601 dual sim") || model.equalsIgnoreCase("HTC Desire 600 dual sim") || model.equalsIgnoreCase("HTC Desire 600c dual sim")){
                    newdpix = 245;
                    newdpiy = 245;
                }
                else if(model.equalsIgnoreCase("HTC Desire 610")){
                    newdpix = 234;
                    newdpiy = 234;
                }
                else if(model.equalsIgnoreCase("HTC Desire X") || model.equalsIgnoreCase("HTC Desire V")){
                    newdpix = 233;
                    newdpiy = 233;
                }
                else if(model.equalsIgnoreCase("HTC Desire 700") || model.equalsIgnoreCase("HTC Desire 700 dual sim")){
                    newdpix = 220;
                    newdpiy = 220;
                }
                else if(model.equalsIgnoreCase("HTC Desire 310")){
                    newdpix = 218;
                    newdpiy = 218;
                }
                else if(model.equalsIgnoreCase("HTC Desire 500") || model.equalsIgnoreCase("HTC Desire 501") || model.equalsIgnoreCase("HTC Desire 501 dual sim") || model.equalsIgnoreCase("HTC Desire 300")){
                    newdpix = 217;
                    newdpiy = 217;
                }
            }
            else if (manufacturer.contains("lg")){
                if(model.contains("Nexus 5")){
                    newdpix = 445;
                    newdpiy = 445;
                }
                else if(model.contains("G2 mini")){
                    newdpix = 234;
                    newdpiy = 234;
                }
                else if(model.contains("G2")){
                    newdpix = 424;
                    newdpiy = 424;
                }
                else if(model.contains("Optimus G Pro")){
                    newdpix = 401;
                    newdpiy = 401;
                }
                else if(model.contains("G Pro 2")){
                    newdpix = 373;
                    newdpiy = 373;
                }
                if(model.contains("Nexus 4") || model.contains("Mako") || model.contains("Optimus G E") || model.contains("F180")){
                    newdpix = 318;
                    newdpiy = 318;
                }
            }
            else if (manufacturer.contains("sony")){
                if(model.contains("Xperia Z2")){
                    newdpix = 424;
                    newdpiy = 424;
                }
                else if(model.contains("Xperia Z1 Compact")){
                    newdpix = 342;
                    newdpiy = 342;
                }
                else if(model.contains("Xperia Z Ultra")){
                    newdpix = 344;
                    newdpiy = 344;
                }
                else if(model.contains("Xperia T2")){
                    newdpix = 245;
                    newdpiy = 245;
                }
                else if(model.contains("Xperia tipo")){
                    newdpix = 180;
                    newdpiy = 180;
                }
                else if(model.contains("Xperia ZR") || model.contains("Xperia T") || model.contains("LT29i") || model.contains("LT30p")){
                    newdpix = 323;
                    newdpiy = 323;
                }
                else if(model.contains("Xperia Z") || model.contains("Xperia C660") || model.contains("Xperia C650")){
                    newdpix = 441;
                    newdpiy = 441;
                }
                else if(model.contains("Xperia SP")){
                    newdpix = 319;
                    newdpiy = 319;
                }
            }
            else if (manufacturer.contains("samsung")){
                if(model.contains("SM-G360V")){
                    newdpix = 207;
                    newdpiy = 207;
                    special = true;
                }
            }
        }
        catch (Exception e) {
        }

        // A wrong table dpi scales the result in inverse proportion. For example, 1080 px at 540
        // dpi gives 2.0 inches, and at 270 dpi gives 4.0.
        double x = screen_width / newdpix;
        double y = screen_height / newdpiy;
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        // The value is returned unrounded, for example about 3.887 for 480 x 800 px at 240 dpi.
        double output = screenInches;

        // The flagged model returns a fixed 4.5 instead of its computed diagonal. This matches the
        // override in getSize in intent, but it gives an inch value rather than a class.
        if(special){
            output = 4.5;
        }


        // No validation is done, so a zero dpi or zero pixel count passes straight through into
        // the returned value.
        return output;
    }
}
