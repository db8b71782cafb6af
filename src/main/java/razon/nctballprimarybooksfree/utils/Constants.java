/*
 * The ids are kept as strings, so they match stored cls values such as "2" exactly, with no
 * parsing.
 */
package razon.nctballprimarybooksfree.utils;

/**
 * The class ids, as stored in each book's cls.
 */
public class Constants {
    public static final String numberOne = "1";
    public static final String numberTwo = "2";
    public static final String numberThree = "3";
    public static final String numberFour = "4";
    public static final String numberFive = "5";
}
