/*
 * Formats numbers for display, spells an amount in Thai baht and satang words, and does decimal
 * arithmetic on strings, doubles and BigDecimals. The formatting methods use formatters inherited
 * from UIFormatter and fall back to parsing a string as a double. The string arithmetic strips
 * commas before building BigDecimals and returns plain decimal text. vat and discount are built
 * from divide, multiple and subtract.
 */
package com.garranor.utils;

import com.garranor.formatter.UIFormatter;

import java.math.BigDecimal;
import java.math.MathContext;

public class Money extends UIFormatter
{
	
	public static void main(String arg[]){
		String a = "100.5";
		String b = "3.52";
		
		System.out.println("result +: "+Money.moneyNoCommas(Money.add(a, b)) );
		System.out.println("result -: "+Money.moneyNoCommas(Money.subtract(a, b)) );
		System.out.println("result *: "+Money.moneyNoCommas(Money.multiple(a, b)) );
		System.out.println("result /: "+Money.moneyNoCommas(Money.divide(a, b)) );
		System.out.println("result vat: "+Money.moneyNoCommas(Money.vat("590")) );
		System.out.println("result discount: "+Money.moneyNoCommas(Money.discount("280.50", "3")) );
		System.out.println("result thai: "+convertMoney2Thai("123456789,222,001.09") );
	}
	
	/**
	 * Applies a regex replace to every comma; a null argument throws NullPointerException.
	 */
	public static String removeCommas(String str){ return str.replaceAll(",", ""); }
	
	/**
	 * Tries the formatter on the object itself, then on a String parsed as a double, and returns
	 * the value's own text if both attempts throw.
	 */
	public static String money(Object a)
	{
		String str = "";
		try
		{
			str = DEC_FORMAT.format(a);
		}
		catch(Exception e)
		{
			try
			{
				str = DEC_FORMAT.format(Double.parseDouble((String)a));
			}
			catch (Exception e2)
			{
				str = ""+a;
			}
		}
		
		return str;
	}
	
	
	/**
	 * Reads the integer digits from left to right, and position - i is each digit's place counted
	 * from the right, with 1 for units. Places up to 7 index the position words directly, while
	 * places 8 to 13 shift by 7 and places above 13 shift by 13. This way the millions word
	 * returns after every six-digit group. Integer parts longer than 19 digits index past the
	 * position table and throw, and so does any non-digit such as a minus sign.
	 */
	public static String convertMoney2Thai ( String str )
	{
		
		
		String [] txtNum =  {     "ศูนย์"  , "หนึ่ง" ,  "สอง"   , "สาม","สี่","ห้า","หก" ,"เจ็ด"  ,"แปด" ,  "เก้า" ,"สิบ" };
		String [] txtPos =  {  "", "สิบ"   , "ร้อย" , "พัน" , "หมื่น" , "แสน" , "ล้าน" }; 
		
		String txt = "";
		
		
		str = removeCommas( str );
		String[] number = str.split("\\.");
		
		int position = number[0].length();
		for(int i=0;i<number[0].length();i++)
		{
			int tmp = Integer.parseInt( number[0].substring(i, i+1) );
			
			int x = 7 ;
			
			if( (position- i) > 7 )
			{
				if( (position- i) > 13 )
				{
					x = 13;
				}
				
				switch( tmp ){
				
					case 0:			
						break;
	
					case 1:
						// Place x+1 is the tens of a group above the millions: a 1 there takes
						// only the tens word, and a 2 takes the special prefix.
						if( (position- i) == x+1 )
							txt+= txtPos[ (position - i) - x ];
						else 
						{
							// In a number longer than 13 digits, place 13 is a group's units
							// digit, so a 1 there takes the special units word, as at place 7
							// below.
							if( position > 13 && (position- i) == 13 )
								txt+= "เอ็ด"+txtPos[ (position - i) - x ];
							else
								txt+= txtNum[tmp]+txtPos[ (position - i) - x  ];
						}
	
						break;
	
					case 2:
						if( (position- i) == x+1 )
							txt+= "ยี่"+txtPos[ (position - i) - x ];
						else 
							txt+= txtNum[tmp]+txtPos[ (position - i) - x ];
	
						break;
					
					default :				
						txt+= txtNum[tmp]+txtPos[ (position - i) - x];
						break;
				}
				
			}
			else
			{
				
				switch( tmp ){
				case 0:					
					break;

				case 1:
					// A 1 in the units place takes the special units word only when other digits
					// come before it, so "1" alone keeps the plain digit word. A 1 in the tens
					// place takes just the tens word.
					if( (position- i) == 1 && position > 1 )
						txt+= "เอ็ด";							
					else if( (position- i) == 2 )
						txt+= txtPos[ (position - i) - 1 ] ;
					else if( position > 7 && (position- i) == 7 )
						txt+= "เอ็ด"+txtPos[ (position - i) - 1 ];
					else 
						txt+= txtNum[tmp]+txtPos[ (position - i) - 1 ] ;

					break;

				case 2:
					if( (position- i) == 2 )
						txt+= "ยี่"+txtPos[ (position - i) - 1 ];
					else 
						txt+= txtNum[tmp]+txtPos[ (position - i) - 1 ];

					break;
				
				default :				
					txt+= txtNum[tmp]+txtPos[ (position - i) - 1 ];
					break;
				}
			}
			
			// A zero in the millions place still ends the millions before it: "10,000,000" is
			// read as สิบล้าน.
			if( tmp == 0 && position > (position- i) && ( (position- i) == 7 || (position- i) == 13 ) )
				txt+= txtPos[6];
			
		}
		
		txt+= "บาท";
		
		
		if( number.length > 1 )
		{
			// Extra fraction digits are cut, not rounded: ".239" is read as "23"; one digit is
			// tenths: ".5" is read as "50".
			number[1] = ( number[1] + "0" ).substring(0,2);
			position = number[1].length();

			
			// ".0" pads to "00" and reads as an exact amount, with no satang words.
			if( number[1].equalsIgnoreCase("0") || number[1].equalsIgnoreCase("00") )
			{
				txt+= "ถ้วน";
			}
			else
			{
				 
				
				for(int i=0;i<number[1].length();i++)
				{
					int tmp = Integer.parseInt( number[1].substring(i, i+1) );
					
					switch( tmp ){
					
						case 0:					
							break;
		
						case 1:
							// After padding, the first fraction digit is tens of satang. A lone 1
							// in units, as in "01", keeps the plain digit word, while "11" or "21"
							// takes the special units word.
							if( (position- i) == 1 )
								if( number[1].equalsIgnoreCase("01") )
									txt+= txtNum[tmp]+txtPos[ (position - i)-1 ];
								else
									txt+= "เอ็ด";
							else if( (position- i) == 2 )
								txt+= txtPos[ (position - i)-1 ];
							else 
								txt+= txtNum[tmp]+txtPos[ (position - i)-1 ];
		
							break;
		
						case 2:
							if( (position- i) == 2 )
								txt+= "ยี่"+txtPos[ (position - i)-1 ];
							else 
								txt+= txtNum[tmp]+txtPos[ (position - i)-1 ];
		
							break;
						
						default :				
							txt+= txtNum[tmp]+txtPos[ (position - i)-1 ];
							break;
					}
					
				}
				
				txt+= "สตางค์";
			}
		
			
		}
		else
		{
			// Reached when there is no decimal point or nothing after it, because split drops a
			// trailing empty part.
			txt+= "ถ้วน";
		}
		
		
		return txt;
	}

	
	/**
	 * Uses the same fallback chain as money, with the formatter that has no grouping commas.
	 */
	public static String moneyNoCommas(Object a)
	{
		String str = "";
		try
		{
			str = DEC_NOT_COMMAS_FORMAT.format(a);
		}
		catch(Exception e)
		{
			try
			{
				str = DEC_NOT_COMMAS_FORMAT.format(Double.parseDouble((String)a));
			}
			catch (Exception e2)
			{
				str = ""+a;
			}
		}
		
		return str;
	}
	
	
	public static String moneyInteger(Object a)
	{
		String str = "";
		try
		{
			str = INT_FORMAT.format(a);
		}
		catch(Exception e)
		{
			try
			{
				str = INT_FORMAT.format(Double.parseDouble((String)a));
			}
			catch (Exception e2)
			{
				str = ""+a;
			}
		}
		
		return str;
	}
	
	
	
	/**
	 * Results keep 34 significant digits (DECIMAL128): "12,345,678" + "0" gives "12345678".
	 */
	public static String add(String a,String b){
		BigDecimal aa = new BigDecimal( removeCommas(a) );
		BigDecimal bb = new BigDecimal( removeCommas(b) );
		return aa.add(bb,MathContext.DECIMAL128).toString();
	}
	
	public static String subtract(String a,String b){
		BigDecimal aa = new BigDecimal( removeCommas(a) );
		BigDecimal bb = new BigDecimal( removeCommas(b) );
		return aa.subtract(bb,MathContext.DECIMAL128).toString();
	}
	
	public static String multiple(String a,String b){
		BigDecimal aa = new BigDecimal( removeCommas(a) );
		BigDecimal bb = new BigDecimal( removeCommas(b) );
		return aa.multiply(bb,MathContext.DECIMAL128).toString();
	}
	
	/**
	 * A null a or b, or an empty a, gives "0". An empty b throws NumberFormatException, and a zero
	 * divisor throws ArithmeticException. DECIMAL128 rounds a quotient that never ends: "1" / "3"
	 * gives 34 threes after the point instead of throwing.
	 */
	public static String divide(String a,String b)
	{
		String div = "0";
		if(  a!=null  &&  b!=null &&  a.length()>0 )
		{
			BigDecimal aa = new BigDecimal( removeCommas(a) );
			BigDecimal bb = new BigDecimal( removeCommas(b) );
			div = aa.divide(bb, MathContext.DECIMAL128).toString();
		}
		
		return div;
	}
	
	/**
	 * The rate 7 / 100 comes to 0.07, so "590" gives 41.30.
	 */
	public static String vat(String a)
	{
		return Money.multiple(a,Money.divide("7","100"));
	}
	
	/**
	 * Takes b percent off a: "280.50" and "3" give 280.50 - 8.4150 = 272.0850.
	 */
	public static String discount(String a,String b)
	{
		return Money.subtract(a, Money.multiple(a,Money.divide(b,"100")));
	}
	
	
	/**
	 * The double overloads build each BigDecimal from the double's exact binary value, so 0.1
	 * comes in with a long tail of digits, and their results are never rounded.
	 */
	public static BigDecimal multiple(double a,double b)
	{
		BigDecimal aa = new BigDecimal( a );
		BigDecimal bb = new BigDecimal( b );
		return aa.multiply( bb );
	}
	
	public static BigDecimal multiple(double a,BigDecimal b)
	{
		BigDecimal aa = new BigDecimal( a );
		return aa.multiply( b );
	}
	
	public static BigDecimal multiple(BigDecimal a, BigDecimal b)
	{
		return a.multiply( b );
	}
	
	/**
	 * With no MathContext, divide throws ArithmeticException when the quotient never ends, as with
	 * 1 / 3.
	 */
	public static BigDecimal divide(double a, double b)
	{
		BigDecimal aa = new BigDecimal( a );
		BigDecimal bb = new BigDecimal( b );
		return aa.divide( bb );
	}
	
	public static BigDecimal divide(BigDecimal a, BigDecimal b)
	{
		return a.divide( b );
	}

	public static BigDecimal add(double a, double b)
	{
		BigDecimal aa = new BigDecimal( a );
		BigDecimal bb = new BigDecimal( b );
		return aa.add( bb );
	}
	public static BigDecimal add(BigDecimal a, BigDecimal b)
	{
		return a.add( b );
	}

	public static BigDecimal subtract(double a, double b){
		BigDecimal aa = new BigDecimal( a );
		BigDecimal bb = new BigDecimal( b );
		return aa.subtract( bb );
	}
	
	public static BigDecimal subtract(BigDecimal a, BigDecimal b){
		return a.subtract( b );
	}
		
	/**
	 * Uses the exact divide, which succeeds here because 7 / 100 ends at 0.07.
	 */
	public static BigDecimal vat(double a)
	{
		BigDecimal aa = new BigDecimal(a);
		
		BigDecimal bb = new BigDecimal(7);
		BigDecimal cc = new BigDecimal(100);
		
		return Money.multiple(aa, Money.divide(bb,cc));
	}
	
	public static BigDecimal vat(BigDecimal a)
	{		
		BigDecimal bb = new BigDecimal(7);
		BigDecimal cc = new BigDecimal(100);
		
		return Money.multiple(a, Money.divide(bb,cc));
	}
	
	public static BigDecimal discount(double a,double b)
	{
		BigDecimal aa = new BigDecimal(a);
		BigDecimal bb = new BigDecimal(b);
		BigDecimal cc = new BigDecimal(100);
		
		return subtract(aa, multiple(aa,divide(bb,cc)));
	}
}
