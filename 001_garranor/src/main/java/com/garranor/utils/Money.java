package com.garranor.utils;

import com.garranor.formatter.UIFormatter;

import java.math.BigDecimal;
import java.math.MathContext;

public class Money extends UIFormatter{    
    
    public static void main(String[] arg){
        
        String a = "100.5";
        String b = "3.52";
        
        System.out.println("result +: "+Money.moneyNoCommas(Money.add(a, b)) );
        System.out.println("result -: "+Money.moneyNoCommas(Money.subtract(a, b)) );
        System.out.println("result *: "+Money.moneyNoCommas(Money.multiple(a, b)) );
        System.out.println("result /: "+Money.moneyNoCommas(Money.divide(a, b)) );
        System.out.println("result vat: "+Money.moneyNoCommas(Money.vat("590")) );
        System.out.println("result discount: "+Money.moneyNoCommas(Money.discount("280.50", "3")) );
    }
    
    public static String removeCommas(String str){        
        // Strips thousands separators so "1,234.50" parses. Any other non-numeric text makes
        // BigDecimal throw NumberFormatException.
        return str.replaceAll(",", "");
    }
    
    public static String money(Object a){
        String str = "";
        // Tries to format the object directly. If that fails, a String is parsed as a double and
        // formatted. Otherwise the plain string form is returned ("null" for null).
        try{
            str = DEC_FORMAT.format(a);
        }catch(Exception e){            
            try{
                str = DEC_FORMAT.format(Double.parseDouble((String) a));
            }catch(Exception e2){
                str = a+"";
            }            
        }
        return str;
    }

    public static String moneyNoCommas(Object a){
        String str = "";
        // Same fallback order as money.
        try{
            str = DEC_NOT_COMMAS_FORMAT.format(a);
        }catch(Exception e){            
            try{
                str = DEC_NOT_COMMAS_FORMAT.format(Double.parseDouble((String) a));
            }catch(Exception e2){
                str = a+"";
            }            
        }
        return str;
    }
    
    public static String add(String a, String b){
        BigDecimal aa = new BigDecimal(removeCommas(a));
        BigDecimal bb = new BigDecimal(removeCommas(b));
        // DECIMAL32 keeps 7 significant digits with half-even rounding, so "1,000,000.5" + "0"
        // gives "1000000".
        return aa.add(bb, MathContext.DECIMAL32).toString();
    }
    
    public static String subtract(String a, String b){
        BigDecimal aa = new BigDecimal(removeCommas(a));
        BigDecimal bb = new BigDecimal(removeCommas(b));
        return aa.subtract(bb, MathContext.DECIMAL32).toString();
    }
    
    public static String multiple(String a, String b){
        BigDecimal aa = new BigDecimal(removeCommas(a));
        BigDecimal bb = new BigDecimal(removeCommas(b));
        return aa.multiply(bb, MathContext.DECIMAL32).toString();
    }

    /**
     * @return "0" when either argument is null or the dividend is empty
     */
    public static String divide(String a, String b){
        String div = "0";
        if(a!=null && b!=null){
            if(a.length()>0){
                BigDecimal aa = new BigDecimal(removeCommas(a));
                BigDecimal bb = new BigDecimal(removeCommas(b));
                // A zero divisor throws ArithmeticException and an empty divisor throws
                // NumberFormatException. For example, "100.5" / "3.52" gives "28.55114".
                div = aa.divide(bb, MathContext.DECIMAL32).toString();
            }
        }
        return div;
    }

    /**
     * 7% VAT of the given amount
     */
    public static String vat(String a){
        // 7/100 gives "0.07", so "590" yields "41.30".
        return multiple(a, divide("7", "100"));
    }

    /**
     * Amount reduced by the given percentage
     */
    public static String discount(String a, String b){
        // "280.50" with "3" gives 280.50 - 8.4150 = "272.0850".
        return subtract(a, multiple(a, divide(b, "100")));
    }

    public static BigDecimal multiple(double a, double b){
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long expansion
        // rather than 0.1.
        BigDecimal aa = new BigDecimal(a);
        BigDecimal bb = new BigDecimal(b);
        return aa.multiply(bb);
    }

    public static BigDecimal multiple(double a, BigDecimal b){
        BigDecimal aa = new BigDecimal(a);
        return aa.multiply(b);
    }

    public static BigDecimal multiple(BigDecimal a, BigDecimal b){
        return a.multiply(b);
    }

    public static BigDecimal divide(double a, double b){
        BigDecimal aa = new BigDecimal(a);
        BigDecimal bb = new BigDecimal(b);
        // There is no MathContext, so a non-terminating quotient such as 1/3 throws
        // ArithmeticException.
        return aa.divide(bb);
    }
    

    public static BigDecimal divide(BigDecimal a, BigDecimal b){
        // Throws ArithmeticException when the quotient does not terminate.
        return a.divide(b);
    }

    public static BigDecimal add(double a, double b){
        BigDecimal aa = new BigDecimal(a);
        BigDecimal bb = new BigDecimal(b);
        return aa.add(bb);
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b){
        return a.add(b);
    }

    public static BigDecimal subtract(double a, double b){
        BigDecimal aa = new BigDecimal(a);
        BigDecimal bb = new BigDecimal(b);
        return aa.subtract(bb);
    }
    
    public static BigDecimal subtract(BigDecimal a, BigDecimal b){
        return a.subtract(b);
    }

    public static BigDecimal vat(double a){
        BigDecimal aa = new BigDecimal(a);
        BigDecimal bb = new BigDecimal(7);
        BigDecimal cc = new BigDecimal(100);
        // 7/100 divides exactly, so the unbounded divide cannot throw here.
        return multiple(aa, divide(bb, cc));
    }
    
    public static BigDecimal vat(BigDecimal a){
        BigDecimal bb = new BigDecimal(7);
        BigDecimal cc = new BigDecimal(100);
        return multiple(a, divide(bb, cc));
    }

    public static BigDecimal discount(double a, double b){
        BigDecimal aa = new BigDecimal(a);
        BigDecimal bb = new BigDecimal(b);
        BigDecimal cc = new BigDecimal(100);
        return subtract(aa, multiple(aa, divide(bb, cc)));
    }

}
