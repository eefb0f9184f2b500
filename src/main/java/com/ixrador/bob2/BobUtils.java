/*
 * Drawing and formatting helpers: the pause box, horizontally centered text with an optional bold
 * span, a cached high-score line with the score written into it, and mirrored, centered or scaled
 * bitmaps. Text centering uses the width of the HotBobActionView instance, so those helpers need
 * that view to exist. The high-score helpers keep a byte buffer in static fields and rewrite it
 * only when the score changes.
 */
package com.ixrador.bob2;

import danger.app.Bundle;
import danger.app.ComponentVersion;
import danger.ui.Bitmap;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.Rect;

class BobUtils  {

    static void drawPaused(Pen pen, boolean overlap) {
        // Draws only while the game is paused and no help or credits screen is showing.
        if (!BobGameState.isPaused() || BobHelpCredits.getMode() != BobHelpCredits.NONE) return;
        Font oldFont = pen.getFont();
        pen.setFont(Bob2.sFontLarge);

        int boxHeight = Bob2.getResourceConstant(Resources.PAUSE_BOX_HEIGHT);
        int horizontalMargin = Bob2.getResourceConstant(Resources.PAUSE_BOX_EXTRA_WIDTH);
        // The box fits the wider of two widths: the large-font title or the small-font subscript,
        // each plus the margin.
        int boxWidth = Bob2.sFontLarge.getWidth(BobStrings.getPaused(0)) + horizontalMargin;
        int subscriptWidth = Bob2.sFontSmall.getWidth(BobStrings.getPaused(1)) + horizontalMargin;
        if (subscriptWidth > boxWidth) {
            boxWidth = subscriptWidth;
        }

        // With overlap, a frame-colored rounded box is filled first. Then an inner background box,
        // inset by one pixel and two more pixels short at the bottom, is filled on top to leave a
        // border. The pen color is restored afterwards.
        if (overlap) {
            int color = pen.getColor();
            pen.setColor(Resources.BOB_FRAME_RGB);

            int box_x = (Bob2.sScreenWidth - boxWidth) / 2;
            int box_y = (Bob2.sScreenHeight - boxHeight) / 2;
            Rect rect = new Rect(box_x, box_y, box_x + boxWidth, box_y + boxHeight);
            pen.fillRoundRect(rect, 3, 3);

            // show the inner box
            rect.inset(1, 1);
            rect.bottom -= 2;
            pen.setColor(Resources.BOB_BACKGROUND_RGB);
            pen.fillRoundRect(rect, 3, 3);
            pen.setColor(color);
        }

        // The title baseline sits a resource offset below the box top, and the subscript goes one
        // large-font ascent lower.
        int offset_y = (Bob2.sScreenHeight - boxHeight) / 2 +
                Bob2.getResourceConstant(Resources.PAUSE_BOX_TOP_TEXT);

        drawCenteredText(pen, BobStrings.getPaused(0), offset_y);
        offset_y += Bob2.sFontLarge.getAscent();
        pen.setFont(Bob2.sFontSmall);
        drawCenteredText(pen, BobStrings.getPaused(1), offset_y);

        pen.setFont(oldFont);
    }


    static void sleep(int ms) {
        try
        {
            // Any exception, including an interrupt, is swallowed, so the sleep may end early
            // without notice.
            Thread.sleep(ms);
        }
        catch(Exception e){}              
    }
    
    /**
     * Cache for getHighScoreFormatted: the template bytes, the index where the number starts, and
     * the score last written. The initial -1 forces the first fill.
     */
    private static byte[] myHighScoreString_ = null;
    private static int myHSStartsIndex_ = 0;
    private static int myHighScoreEncoded_ = -1;
    
	static byte[] getHighScoreFormatted()
	{
        // Built once from the high-score string: the first '.' becomes '0' and marks where the
        // number starts, and any later '.' becomes a space. A template "Best: ......." yields
        // "Best: 0" plus six spaces, with the number starting at index 6.
        if(myHighScoreString_ == null)
        {
            byte[] rawBytes = BobStrings.getHighScore().getBytes();
            myHighScoreString_  = new byte[ rawBytes.length ];
            myHSStartsIndex_ = 0;
            for(int i = 0; i < rawBytes.length; i++)
            {
            	if(rawBytes[i] == '.')
            	{
            		if(myHSStartsIndex_ == 0)
            		{
            			myHSStartsIndex_ = i;
            			myHighScoreString_[i] = '0';
            		}
            		else
            			myHighScoreString_[i] = ' ';            			
            	}
            	else
            		myHighScoreString_[i] = rawBytes[i];
            }
            
        }
        
        // Rewrites the digits only when the score differs from the one last written, with
        // fillNumber overwriting from the start index.
        if(myHighScoreEncoded_ != BobGameState.getHighScore())
        {
        	myHighScoreEncoded_ = BobGameState.getHighScore();
            fillNumber(myHighScoreString_, myHSStartsIndex_, myHighScoreEncoded_);
        }
        
        return myHighScoreString_;
	}
	
	
	/**
	 * Writes num in decimal from buf[offset] and returns the index just past the last byte
	 * written. The first loop skips leading zero places counting down from 1000000. For 12345 it
	 * stops at 10000 and writes 1, 2, separator, 3, 4, 5, returning offset + 6. Zero writes a
	 * single '0'.
	 */
	static int fillNumber(byte[] buf,int offset, int num)
	{
    	int exp = 1000000;
    	int pow = num;
    	String thousands_sep = BobStrings.getThousandsSeparator();
    	int output_index = offset;
    	
    	while(exp != 0)
    	{
    		if(num / exp == 0)
    			exp /= 10;
    		else
    			break;
    	}
    	
    	if(exp == 0)
    		buf[output_index++] = '0';
    
    	while(exp != 0)
    	{
    		int n = pow / exp;
    		byte c = 0;
    		pow = pow % exp;
    		switch(n)
    		{
    		case 0:
                c = '0';
                break;
    		case 1: 
                c = '1';
                break;
    		case 2: 
                c = '2';
                break;
    		case 3:
                c = '3';
                break;
    		case 4: 
                c = '4';
                break;
    		case 5: 
                c = '5';
                break;
    		case 6: 
                c = '6';
                break;
    		case 7: 
                c = '7';
                break;
    		case 8: 
                c = '8';
                break;
    		case 9: 
                c = '9';
                break;
            default:
                    break;
    		}
    		
    		buf[output_index++] = c;
    		
    		// The separator follows the thousands digit, so only numbers of 1000 or more get one.
    		if(exp == 1000)
    			buf[output_index++] = (byte)thousands_sep.charAt(0);
    		exp = exp / 10;
    	}
    	
    	return output_index;
    	
	}
	
	
    /**
     * Centers a line in which an optional span between two '~' marks is drawn in the bold font and
     * the rest in the regular font; the marks themselves are not drawn. The three segment widths
     * are summed to center the whole line, and startBoldX and endBoldX record where the bold span
     * begins and ends. For "a~b~c" the segments are "a", "b" and "c". With no '~', the first scan
     * reaches the end and the whole string is drawn in the regular font.
     */
    static void drawCenteredTextFormatted(Pen pen, String boldText, int y, Font regular, Font bold)
    {
        byte[] bytes = boldText.getBytes();
        int startBoldStringOffset = 0, endBoldStringOffset = 0;
        int startBoldX = 0, endBoldX = 0;
        int x = 0;

        // find where boldText starts and ends
        for (endBoldStringOffset = 0; (endBoldStringOffset < bytes.length) && (bytes[endBoldStringOffset] != '~'); endBoldStringOffset++);
        
        if (endBoldStringOffset > 0) { x += regular.getWidth(bytes, 0, endBoldStringOffset); startBoldX = x; } // regular width
        endBoldStringOffset++; // skip ~
        startBoldStringOffset = endBoldStringOffset;
        
        for (endBoldStringOffset = startBoldStringOffset; endBoldStringOffset < bytes.length && bytes[endBoldStringOffset] != '~'; endBoldStringOffset++);
        if (startBoldStringOffset < endBoldStringOffset)
        {
            x += bold.getWidth(bytes, startBoldStringOffset, endBoldStringOffset - startBoldStringOffset); endBoldX = x; // bold width
        }
        // Trailing regular text exists only when something follows the closing mark.
        if (endBoldStringOffset + 1< bytes.length)
        {
            x += regular.getWidth(bytes, endBoldStringOffset + 1, bytes.length - endBoldStringOffset - 1); // regular width
        }

        x = (HotBobActionView.getInstance().getBounds().getWidth() - x)/2;

        // draw regular text
        if (startBoldStringOffset < bytes.length)
        {
	        pen.setFont(regular);
	        // Length startBoldStringOffset - 1 leaves out the opening '~'.
	        pen.drawText(x, y, bytes, 0, startBoldStringOffset - 1);
	        x += startBoldX;
	
	        // draw bold text
	        pen.setFont(bold);
	        pen.drawText(x, y, bytes, startBoldStringOffset, endBoldStringOffset - startBoldStringOffset);
	        x += (endBoldX - startBoldX);
        }
        else
        {
	        pen.setFont(regular);
	        pen.drawText(x, y, bytes, 0, bytes.length);
        }
        // draw regular text
        if (endBoldStringOffset + 1 < bytes.length)
        {
	        pen.setFont(regular);
	        pen.drawText(x, y, bytes, endBoldStringOffset + 1, bytes.length - endBoldStringOffset - 1);
        }
    }
    
    /**
     * Centers on the action view's width, not on Bob2.sScreenWidth, using the pen's current font.
     */
    static void drawCenteredText(Pen pen, String text, int y)
	{
		int stringLength = pen.getFont().getWidth(text);
		int x = (HotBobActionView.getInstance().getBounds().getWidth() - stringLength)/2;
		pen.drawText(x, y, text);
	}
    
    static void drawCenteredText(Pen pen, byte[] bytes, int y)
	{
		int stringLength = pen.getFont().getWidth(bytes,0,bytes.length);
		int x = (HotBobActionView.getInstance().getBounds().getWidth() - stringLength)/2;
		pen.drawText(x, y, bytes, 0, bytes.length);
	}
	
	


    /**
     * Returns a mirrored copy for 4-bit or 8-bit bitmaps and null for any other color space, so
     * callers have to handle null.
     */
    static Bitmap mirrorBitmap(Bitmap bitmap)
    {
        int colorSpace = bitmap.getColorSpace();

        // 519: 4 bits per pixel, 520: 8 bits per pixel
        if(colorSpace == 519)
        {
            return BobUtils.bitmapCloneAndMirror4BitOnly(bitmap);
        }
        else if (colorSpace == 520)
        {
            return BobUtils.bitmapCloneAndMirror8BitOnly(bitmap);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Clones the bitmap and reverses each row of one-byte pixels in the clone. rowData holds the
     * original row so the in-place write never reads a pixel it has already moved. k advances by
     * width per row and gives the next row's start.
     */
    static Bitmap bitmapCloneAndMirror8BitOnly(Bitmap origBitmap)
    {
        Bitmap retBitmap = new Bitmap(origBitmap);

        int width = retBitmap.getWidth();
        int height = retBitmap.getHeight();
        byte [] rowData = new byte[width];
        byte [] pixels = retBitmap.getPixels();
        int k = 0;
        for(int j = 0; j < height; j++)
        {
            // rows are packed width bytes apart
            int y = k;

            int l = y;
            for(int i = 0; i < width; i++)
            {
                // Read in original row
                rowData[i] = pixels[l++];
            }

            int m = y;
            for(int i = 0; i < width; i++)
            {
                int x3 = width - i - 1;

                pixels[m++] = rowData[x3];
                k++;
            }
        }

        return retBitmap;
    }


    // assuming 4 bits per pixel
    static Bitmap bitmapCloneAndMirror4BitOnly(Bitmap origBitmap)
    {
        // Clones the bitmap and mirrors each row of packed pixels, two per byte with the even
        // pixel in the high nibble. Each row is unpacked into rowData and then written back
        // reversed: an even output pixel overwrites the whole byte, clearing its low nibble, and
        // the odd one is ORed in. With width 3, pixels A B C become C B in the first byte and A
        // with a zero low nibble in the second. Rows start stride bytes apart.
        Bitmap retBitmap = new Bitmap(origBitmap);

        int width = retBitmap.getWidth();
        int height = retBitmap.getHeight();
        int stride = retBitmap.getStride();
        byte [] rowData = new byte[width]; // each byte represents a 4-bit value
        byte [] pixels = retBitmap.getPixels();

        int dstIndex = 0;
        for(int j = 0; j < height; j++)
        {
            int y = j * stride;
            for(int i = 0; i < width; i++)
            {
                // two pixels per byte
                int intIndex = y + (i >> 1);
                rowData[i] = 0;

                switch(i&0x1)
                {
                    case 0:
                        // high nibble
                        rowData[i] = (byte) ((pixels[intIndex] >> 4) & 0xF);
                        break;
                    case 1:
                        rowData[i] += (pixels[intIndex]) & 0xF;
                        break;
                    default:
                        break;
                }
            }

            int offset = 0;
            int l = y;
            for(int i = 0; i < width; i++)
            {
                int x2 = (width-1) - i;

                if((offset&0x1) == 0)
                {
                    //we're at high nibble
                    dstIndex = l;
                    pixels[dstIndex] =  (byte)(rowData[x2]<<4);
                }
                else
                {
                    // byte is already in place with prior value.  just add in new value
                    pixels[dstIndex] |= rowData[x2];
                    l++; // next byte
                }
                offset++;
            }
        }

        return retBitmap;
    }


    static int getOSMajorVersion()
    {
        // Fills a ComponentVersion from the bundle named library and returns its public major
        // number.
        ComponentVersion version = new ComponentVersion("");
        Bundle.findByName("library").getComponentVersion(version);
        return version.mPubMajor;
    }  
	
    
    static void drawBitmapCentered(Pen aPen, Bitmap bmp, int x0, int y0, int x1, int y1)
    {
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();

        // The spare space is split evenly: a 20-wide bitmap between x 0 and 100 is drawn at x 40.
        // A bitmap larger than the box gets negative offsets and overhangs both sides equally.
        int dx = (((x1-x0)-bw)/2);
        int dy = (((y1-y0)-bh)/2);

        aPen.drawBitmap(x0+dx,y0+dy,bmp);
    }
	
    static Bitmap safeScaleTo(Bitmap theBitmap, int width, int height)
	{
		// When the size already matches, the bitmap is copied instead of scaled.
		if ((theBitmap.getHeight() == height) && (theBitmap.getWidth() == width))
			return new Bitmap(theBitmap);
		else
			return theBitmap.scaleTo(width,height);
	}
    
}
