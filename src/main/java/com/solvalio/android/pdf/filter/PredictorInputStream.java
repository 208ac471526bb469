/*
 * Reverses PDF predictor filtering row by row on data read from source. The decode-parameters
 * dictionary supplies Predictor, Colors, Columns and BitsPerComponent, from which the constructor
 * derives bytes per pixel and bytes per row and sizes the row arrays. Each fill swaps curRow with
 * prevRow and reads one raw row. It then undoes the PNG filter named by the row's leading type
 * byte when Predictor is 10 or more, or the TIFF predictor when it is 2, and copies the row's
 * rowBytes bytes into the base buffer. Raw rows are stored from offset bytesPerPixel, so the
 * leading bytes, initially zero, stand in for the left neighbours of the first pixel.
 */
package com.solvalio.android.pdf.filter;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.util.PdfUtils;

import java.io.IOException;
import java.io.InputStream;

public class PredictorInputStream extends DecodeInputStream
{
	private int predictor; 
	private int bitsPerComponent;
	private int colors;
	private int samplesPerRow;
	private int bytesPerPixel;
	private int rowBytes;
	private byte[] prevRow;
	private byte[] curRow;

	public PredictorInputStream( InputStream source, PdfDictionary dict ) throws PDFException
	{
		super( source );

		predictor = 1;
		colors = 1;
		bitsPerComponent = 8;

		if( dict.get( "Colors" ) != null )
			colors = PdfUtils.toInt( dict.get( "Colors" ) );
		int columns = 1;	
		if( dict.get( "Columns" ) != null )
			columns = PdfUtils.toInt( dict.get( "Columns" ) );

		if( dict.get( "BitsPerComponent" ) != null )
			bitsPerComponent = PdfUtils.toInt( dict.get( "BitsPerComponent" ) );
		if( dict.get( "Predictor" ) != null )
			predictor = PdfUtils.toInt( dict.get( "Predictor" ) );
		if( colors < 1 || columns < 1 || bitsPerComponent < 1 || bitsPerComponent > 16 )
			throw new IllegalArgumentException( "Invalid predictor parameters" );
		// Colors 3, BitsPerComponent 8 and Columns 100 give samples 300, pixelBytes (24 + 7) >> 3
		// = 3 and lineBytes (2400 + 7) >> 3 = 300.
		long samples = ( long )columns * colors;
		long pixelBytes = ( ( long )bitsPerComponent * colors + 7 ) >> 3;
		long lineBytes = ( bitsPerComponent * samples + 7 ) >> 3;
		// These checks keep every derived size, and row arrays of rowBytes + bytesPerPixel bytes,
		// within int range.
		if( samples > Integer.MAX_VALUE || lineBytes + pixelBytes > Integer.MAX_VALUE )
			throw new IllegalArgumentException( "Invalid predictor parameters" );
		samplesPerRow = ( int )samples;
		bytesPerPixel = ( int )pixelBytes;
		rowBytes = ( int )lineBytes;
		curRow = new byte[rowBytes + bytesPerPixel];
		prevRow = new byte[rowBytes + bytesPerPixel];
		// The base buffer is exactly one row, matching what fill returns.
		buffer = new byte[rowBytes];
	}
	
	private void unfilterPaeth( ) 
	{
		for( int i = bytesPerPixel; i < rowBytes + bytesPerPixel; i++ )
		{
			int upperByte = ( prevRow[i] & 0xFF );
			int leftByte = ( curRow[i - bytesPerPixel] & 0xFF );
			int upperLeftByte = ( prevRow[i - bytesPerPixel] & 0xFF );
			
			// Paeth predictor
			int p = leftByte + upperByte - upperLeftByte;
			int pa = Math.abs( p - leftByte );
			int pb = Math.abs( p - upperByte );
			int pc = Math.abs( p - upperLeftByte );

			// Ties prefer left, then up, then upper-left, the order PNG defines.
			if( pa <= pb && pa <= pc )
			{
				p = leftByte;
			}
			else
			{
				if( pb <= pc )
				{
					p = upperByte;
				}
				else
				{
					p = upperLeftByte;
				}
			}

			// The addition wraps modulo 256 through byte overflow.
			curRow[i] += ( byte )p; 
		}
	}
	
	private boolean readRawRow() throws IOException
	{
		// Swap so the row just decoded becomes prevRow for Up, Average and Paeth, and its array is
		// reused for the new raw row.
		byte[] tmpRow = prevRow;
		prevRow = curRow;
		curRow = tmpRow;

		int rc = source.read( curRow, bytesPerPixel, rowBytes );
		// A read shorter than rowBytes makes this report no row, which fill turns into end of
		// data.
		return ( rc >= rowBytes );
	}

	private void unfilterSub()
	{
		for( int i = bytesPerPixel; i < rowBytes + bytesPerPixel; i++ )
		{
			int leftByte = ( curRow[i - bytesPerPixel] & 0xFF );
			curRow[i] += ( byte )leftByte; 
		}
	}

	private void unfilterAverage()
	{
		for( int i = bytesPerPixel; i < rowBytes + bytesPerPixel; i++ )
		{
			int leftByte = ( curRow[i - bytesPerPixel] & 0xFF );
			int upByte = ( prevRow[i] & 0xFF );
			// Adds the floor of the mean: left 200 and up 101 add 150.
			curRow[i] += ( byte )( ( leftByte + upByte ) / 2 );
		}
	}

	private boolean readPngRow() throws IOException
	{
		int filterMethod = 10 + source.read(); // filter type byte, offset by 10
		
		if( !readRawRow() ) return false;

		// Cases 11 to 14 are PNG types Sub, Up, Average and Paeth. Type 0, None, gives 10 and
		// falls to default, leaving the row as read.
		switch( filterMethod )
		{
		case 14:
			unfilterPaeth();
			break;
		case 11:
			unfilterSub();
			break;
		case 12:
			unfilterUp();
			break;
		case 13:
			unfilterAverage();
			break;
		default:
			break;
		}
		return true;
	}
	private boolean readTiffRow() throws IOException 
	{
		if( !readRawRow() ) return false;
		
		if( predictor == 2 )
		{
			if( bitsPerComponent == 1 )
			{
				long lastPixel = curRow[bytesPerPixel - 1];
				
				for( int i = 1; i < rowBytes; i += 8 )
				{
					lastPixel = ( lastPixel << 8 ) | curRow[i];
					
					curRow[i] ^= ( lastPixel >> colors );
				}
			}
			else if( bitsPerComponent == 8 )
			{
				for( int i = bytesPerPixel; i < rowBytes; ++i )
					curRow[i] += curRow[i - colors];
			}
			else
			{
				long mask = ( ( 1 << bitsPerComponent ) - 1 );
				int[] chigh = new int[4]; //first iteration will shift elements over, so current does not need to be kept
				int outBits = 0;
				int inBits = 0;
				int inPos = bytesPerPixel;
				int outPos = inPos;
				long inBuf = 0;
				long outBuf = 0;
				
				for( int i = 0; i < samplesPerRow; ++i )
				{
					if( inBits < bitsPerComponent )
					{
						inBuf = ( inBuf << 8 ) | ( curRow[inPos++] & 0xFF );
						inBits += 8;
					}
					
					for( int c = chigh.length - 1; c > 0; --c )
						chigh[c] = chigh[c - 1];
					
					chigh[0] = ( int )( ( chigh[colors] + ( inBuf >> ( inBits - bitsPerComponent ) ) ) & mask );
					outBuf = ( outBuf << bitsPerComponent ) | chigh[0];
					inBits -= bitsPerComponent;
					outBits += bitsPerComponent;
					
					if( outBits > 8 )
					{
						curRow[outPos++] = ( byte )( outBuf >> ( outBits - 8 ) );
					}
				}
				
				if( outBits > 0 )
				{
					curRow[outPos] = ( byte )( outBuf << ( 8 - outBits ) );
				}
			}
		}
		return true;
	}
	
	private void unfilterUp()
	{
		for( int i = bytesPerPixel; i < rowBytes + bytesPerPixel; i++ )
		{
			int upByte = ( prevRow[i] & 0xFF );
			curRow[i] += ( byte )upByte; 
		}
	}

	private boolean readRow() throws IOException
	{
		// Predictor values of 10 or more use PNG rows. Any other value, including 1, goes through
		// the TIFF path, which changes data only for 2.
		if( predictor >= 10 )
			return readPngRow();

		return readTiffRow();

	}
	@Override
	public int fill( byte[] buf ) throws IOException
	{
		// Returning 0 makes the base read methods report end of data.
		if( !readRow() ) return 0;

		System.arraycopy( curRow, bytesPerPixel, buf, 0, rowBytes );

		return rowBytes;
	}
}
