package com.cyrivex.app.prop;

import java.util.Arrays;
import java.util.Random;

final class TokenCodec{
	
	private char separator, padChar;
	
	String blank;
	
	private RegistrationManager owner;
	
	private static String key0 = "gq0";
	private static String key1 = "gq1";
	private static String key2 = "gq2";
	private static String key3 = "gq3";
	private static String key4 = "gq4";
	private static String key5 = "gq5";
	private static String key6 = "gq6";
	private static String key7 = "gq7";
	private static String key8 = "gq8";
	private static String key9 = "gq9";
	private static String key10 = "gq10";
	private static String key11 = "gq11";
	private static String key12 = "gq12";
	private static String key13 = "gq13";
	private static String key14 = "gq14";
	private static String key15 = "gq15";
	private static String key16 = "gq16";
	private static String key17 = "gq17";
	private static String key18 = "gq18";
	private static String key19 = "gq19";
	private static String key20 = "gq20";
	private static String key21 = "gq21";
	private static String key22 = "gq22";
	private static String key23 = "gq23";
	private static String key24 = "gq24";
	private static String key25 = "gq25";
	private static String key26 = "gq26";
	private static String key27 = "gq27";
	private static String key28 = "gq28";
	private static String key29 = "gq29";
	private static String key30 = "gq30";
	private static String key31 = "gq31";
	private static String key32 = "gq32";
	
	private char substituteT, replaceT, substituteS, replaceS, substituteK, charK, substituteM, replaceKM, substituteO, replaceO, substituteQ, replaceQ, charL, charP, charN, charY;
	private int zero, shiftL, shiftH, shiftD, shiftF, mask, addend, maxLength, padLength, spareIntI, spareIntG, spareIntK, spareIntE, spareIntJ;
	
	
	
	TokenCodec(RegistrationManager newOwner){
		owner = newOwner;
		
		blank = owner.getString(key0);
		padChar = owner.getChar(key1);
		separator = owner.getChar(key2);
		substituteK = owner.getChar(key3);
		charK = owner.getChar( key4 );
		substituteM = owner.getChar( key5 );
		charL = owner.getChar( key6 );
		substituteO = owner.getChar( key7 );
		charN = owner.getChar( key8 );
		substituteQ = owner.getChar( key9 );
		charP = owner.getChar( key10 );
		substituteS = owner.getChar( key11 );
		substituteT = owner.getChar( key12 );
		replaceT = owner.getChar( key13 );
		replaceQ = owner.getChar( key14 );
		replaceO = owner.getChar( key15 );
		replaceS = owner.getChar( key16 );
		charY = owner.getChar( key17 );
		replaceKM = owner.getChar( key18 );
		
		zero = owner.getInt( key19 );
		mask = owner.getInt( key20 );
		addend = owner.getInt( key21 );
		shiftD = owner.getInt( key22 );
		spareIntE = owner.getInt( key23 );
		shiftF = owner.getInt( key24 );
		spareIntG = owner.getInt( key25 );
		shiftH = owner.getInt( key26 );
		spareIntI = owner.getInt( key27 );
		spareIntJ = owner.getInt( key28 );
		spareIntK = owner.getInt( key29 );
		shiftL = owner.getInt( key30 );
		maxLength = owner.getInt( key31 );
		padLength = owner.getInt( key32 );
	}

	
	public final String stripSuffix( String token ){
		
		try{
			return token.substring( 0, token.indexOf( separator ));
		}catch( Exception e ){
			return "";
		}
	}
	
	public final String generateToken(){
		
		try{
			final String millis = String.valueOf( System.currentTimeMillis() );
			
			final String prefix = millis.replace( '0', 'p' ).replace( '1', 'f' ).replace( '5', 'g' ).replace( '8', 'i' );
	
			final String suffix = randomChars(10);
			final String tempSuffix = prefix + suffix;
			String checkSum = String.valueOf( checksum( tempSuffix ));
			checkSum = checkSum.replace('0', 'y').replace('1', 'd').replace('4', 'v').replace('5', 'a').replace('8', 'm');
			
			return prefix + suffix + checkSum;
		}catch( Exception e ){
			return "";
		}
	}

	private String randomChars( int length ){
		
		final Random random = new Random();
		final char[] chars = new char[]{ 'a', 'b', 'c', 'd', 'e', 'f',
								 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
								 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '1', '2',
								 '3', '4', '5', '6', '7', '8', '9' };
		final StringBuffer buffer = new StringBuffer();
		for(int i = 0 ; i < length ; i++ )
			buffer.append( chars[random.nextInt( 35 )] );
		
		return buffer.toString();
	}
	
	
	// The third argument is the expected value, computed from the others
	boolean verifyProductKey( String t0p0, String t0p1, String t0p3, String t0p4,
								  String t0p5, String t0p6, String verification ){

		if( t0p0 == null || blank.equals( t0p0 ) || t0p1 == null || blank.equals( t0p1 ) ||						
						t0p3 == null || blank.equals( t0p3 ))
			return false;
		
		if (t0p3.equals( buildSixPart( t0p0, t0p1, t0p4, t0p5, t0p6, verification )))
			return true;
		
		return false;
	}
	
	// The ninth argument is the expected value, computed from the others
	boolean verifyActivation( String t0p0, String t0p1, String t0p3, String t0p4,
								  String t0p5, String t0p6, String t0p7, String t0p8, String t0p9, String t0p10, String t0p11,
								  String verification ){
		
		if( t0p0 == null || blank.equals( t0p0 ) || t0p1 == null || blank.equals( t0p1 )
						|| t0p3 == null || blank.equals( t0p3 )
						|| t0p9 == null || blank.equals( t0p9 )
						|| t0p10 == null || blank.equals( t0p10 )){
			return false;
		}
			
		if (t0p9.equals( buildElevenPart( t0p0, t0p1, t0p3, t0p4, t0p5, t0p6, t0p7, t0p8, t0p10, t0p11, verification )))
			return true;

				
		return false;
	}
	
	
	boolean verifyRegistrationKey( String t0p0, String t0p1, String verification ){

		if( t0p0 == null || blank.equals( t0p0 ) ||
			t0p1 == null || blank.equals( t0p1 ) ||		
			             verification == null || blank.equals( verification ))
			return false;

		if (verification.equals( buildToken( t0p0, t0p1 )))
			return true;
		
		return false;
	}
	
	private String buildToken(String t0p0, String t0p1){
		
		final String payload = joinPadded(new String[]{t0p0, t0p1});
		

		
		return encodeNumber( t0p0, checksum( payload ), payload.length());
	}
	
	private String buildSixPart(String t0p0, String t0p1, String t0p3, String t0p4,	String t0p5, String t0p6){
		
		return buildWith( t0p0, new String[]{t0p0, t0p1, t0p3, t0p5, t0p4, t0p6} );
	}
	
	private String buildElevenPart(String t0p0, String t0p1, String t0p3, String t0p4,	String t0p5, String t0p6, String t0p7, String t0p8, String t0p9, String t0p10, String t0p11){

		final String payload = buildWith( t0p0, new String[]{t0p0, t0p1, t0p3, t0p4, t0p6, t0p5, t0p7, t0p9, t0p10, t0p11} );
		
		return t0p8 + payload;
	}
	
	private String buildWith(String identifier, String[] parts){
		
		final String payload = joinPadded( parts );
		
		return encodeNumber( identifier, checksum( payload ), payload.length());
	}
	
	
	private String joinPadded(String[] parts){
		
		final StringBuffer buffer = new StringBuffer();
		for( int k = zero ; k < parts.length ; k++ )
			buffer.append( parts[k] );
		
		
		final char[] padRemainder = new char[ padLength ];
		Arrays.fill(padRemainder, padChar);
		buffer.append(new String(padRemainder));

		
		return buffer.toString();
	}
	
	

	// Splits the checksum digits in two halves and joins them, disguised, with the scrambled value
	private String encodeNumber( String identifier, long checkSum, int length ){
		
		String sNumberSum = String.valueOf( checkSum );
			
		if( sNumberSum.length() > maxLength )
			sNumberSum = sNumberSum.substring( zero, maxLength );

		int index = 0;
		switch( sNumberSum.length() ){
		case 0 : index = 0;break;
		case 1 : index = 0;break;
		case 2 : index = 1;break;
		case 3 : index = 1;break;
		case 4 : index = 2;break;
		case 5 : index = 2;break;
		case 6 : index = 3;break;
		case 7 : index = 3;break;
		case 8 : index = 4;break;
		case 9 : index = 4;break;
		case 10 : index = 5;break;
		case 11 : index = 5;break;
		case 12 : index = 6;break;
		case 13 : index = 6;break;
		case 14 : index = 7;break;
		case 15 : index = 7;break;
		}
		
		final String firstHalf = swapChars( sNumberSum.substring( zero, index ));
		final String secondHalf = swapChars( sNumberSum.substring( index ));
			
		final String scrambled = scramble( length, Integer.parseInt( sNumberSum.substring( zero, index )),
						   Integer.parseInt( sNumberSum.substring( index )));
		
		
		return identifier + separator + secondHalf +
			   separator + scrambled + separator + firstHalf;
	}

	private String swapChars(String s){
		
		final char[] cArr = s.toCharArray();
		
		for( int i = zero ; i < cArr.length ; i++ )
			cArr[i] = ( cArr[i] == substituteK ? replaceKM : (cArr[i] == substituteO ? replaceO : 
				( cArr[i] == substituteQ ? replaceQ : cArr[i])));

		return new String( cArr );
	}
	

	private String scramble( int length, int firstPart, int secondPart ){
		
		final char[] cArr = String.valueOf(( firstPart + secondPart ) * length ).toCharArray();
		
		for( int i = zero ; i < cArr.length ; i++ )
			cArr[i] = ( cArr[i] == substituteT ? replaceT :
						(cArr[i] == substituteS ? replaceS : ( cArr[i] == substituteM ? replaceKM :
														(char)( cArr[i] + addend ))));
			
		return new String( cArr );
	}
	

	private long checksumOf( String input ){
		
		return checksum( input );
	}
	

	final long checksum(String input){
		int checksum = zero;
		
		for( int i = zero ; i < input.length() ; i++ )
			if(( i & mask ) == zero )
				checksum ^= ( checksum << shiftH ) ^ input.charAt( i ) ^ ( checksum >> shiftD );
			else
				checksum ^= ~(( checksum << shiftL ) ^ input.charAt( i ) ^ ( checksum >> shiftF ));
			
		return ( checksum & Integer.MAX_VALUE );
	}
}
