package com.selmeria.skyagriweatherindia.business;

public class ConvertionHelper {


    // function to convert Centigrade to Fahrenheit
    static int convertCelsiusToFarenheit(float temperature){

        // The float goes through Math.round, so 37 °C gives 98.6 and then 99.
        return roundoff((temperature * 9)/5 + 32);
    }

    // function to convert Fahrenheit to Centigrade
    static int convertFarenheitToCelsius(float temperature){

        return roundoff((temperature - 32) * 5 / 9);
    }

    // function to convert Km to mile
    static int convertKmToMile(float kiloMeter){

        // 10 km gives 6.21 and then 6.
        return roundoff(kiloMeter / 1.60934f);
    }

    // function to convert mile to Km
    static int convertMileToKm(float mile){

        return roundoff(mile * 1.60934f);
    }

    // function to convert mm to inch.
    static int convertMMToInch(float milimeter){

        return roundoff(milimeter / 25.4f);
    }

    // function to convert inch to mm.
    static int convertInchToMM(float inch){

        return roundoff(inch * 25.4f);
    }

    // generate round value.
    static int roundoff(float value){


        // Half-way values round up: 2.5 gives 3, -2.5 gives -2.
        return Math.round(value);
    }

    static String roundoff(double value){
        // Returns text with exactly two decimals in the device locale, so 3.14159 gives "3.14".
        return String.format("%.2f", value);
    }
}
