/*
 * Hands out sections of one javafaker Faker for random test data, such as names, addresses,
 * numbers and internet details, plus a birth date formatted with a caller's pattern. Every
 * instance getter draws from feeder, which the constructor creates and setFeeder can replace,
 * while the static getFeeder builds a separate new Faker on each call.
 */
package com.qc.qa.utils;

import com.github.javafaker.Address;
import com.github.javafaker.Company;
import com.github.javafaker.Currency;
import com.github.javafaker.DateAndTime;
import com.github.javafaker.Faker;
import com.github.javafaker.Internet;
import com.github.javafaker.Lorem;
import com.github.javafaker.Name;
import com.github.javafaker.PhoneNumber;

import java.text.SimpleDateFormat;

public class DataGenerator {
    private Faker feeder;

    public DataGenerator() { feeder = new Faker(); }

    public static Faker getFeeder() {
        Faker feeder = new Faker();
        return feeder;
    }

    public void setFeeder(Faker feeder) {
        this.feeder = feeder;
    }

    public Name getName(){
        return feeder.name();
    }

    public Address getAddress(){
        return feeder.address();
    }

    public com.github.javafaker.Number getNum(){
        return feeder.number();
    }

    public Currency getCurrency(){
        return feeder.currency();
    }

    public Lorem getText(){
        return feeder.lorem();
    }

    public PhoneNumber getPhoneNumber(){
        return feeder.phoneNumber();
    }

    public Company getCompany(){
        return feeder.company();
    }

    public DateAndTime getDate(){
        return feeder.date();
    }

    public Internet getInternetDetails(){
        return feeder.internet();
    }

    /**
     * The birthday lies between 18 and 75 years before today; format is a SimpleDateFormat pattern
     * such as "dd/MM/yyyy", and an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public String getFormattedDOB(String format){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(format);
        return simpleDateFormat.format(feeder.date().birthday(18,75));

    }
}
