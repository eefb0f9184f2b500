/*
 * Application entry for the game, and a static hub that the rest of the game reads its fonts,
 * screen data, strings and resources from. The constructor must run first: it stores the singleton
 * that every static accessor uses, opens strings and the game database, creates the action window,
 * resolves the fonts and loads the splash screen. suspend, resume and quit drive the window and
 * game lifetime. Each font getter reads a system font size and variant through reflection and
 * falls back to a named font when any reflective step fails.
 */
package com.ixrador.bob2;

import danger.app.Application;
import danger.app.Resource;
import danger.ui.Font;
import danger.ui.ImageView;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.SplashScreen;
import danger.ui.StaticTextBox;
import danger.ui.View;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * The Hot Bob Game.
 * This class provides common functions and resources that are needed by a majority
 * of the code in the game.
 */
public class Bob2 extends Application
{
    static Font sFontSmall;
    static Font sFontOutlineSmall;
    static int sFontHeightSmall;
    static int sFontHeightOutlineSmall;
    static Font sFontLarge;
    static Font sFontOutlineLarge;
    static Font sSystemFontOutline;
    static Font sSystemFont;
    static SplashScreen sSplashScreen;
    static ImageView sSplashImage;
    static StaticTextBox sStatusText;
    static HotBobActionWindow sWindow_;
    static Rect sScreenBounds;
    static int sScreenWidth;
    static int sScreenHeight;
    static Random sRandom = new Random();

    /**
     * Set by the constructor; getAppString, getResourceBytes and getResourceConstant dereference
     * it, so they need the application to be constructed first.
     */
    static Bob2 sInstance;

    /**
     * Chosen once in the constructor: true only when the OS major version is below 2.
     */
    private static boolean sCanUseJump = false;

    /**
     * Constructor.
     */
    public Bob2()
    {
        super();
        Bob2.sInstance = this;

        // Get resources
        BobStrings.initialize( this );
        BobGameState.openGameDB();

        sWindow_ = new HotBobActionWindow();
        if ( BobUtils.getOSMajorVersion() < 2 )
        {
            sCanUseJump = true;
        }
        else sCanUseJump = false;

        sFontSmall = getSmallFont();
        sFontOutlineSmall = getSmallOutlineFont();
        // Line height is ascent + descent + 1; for example, ascent 9 and descent 3 give 13.
        sFontHeightSmall = sFontSmall.getAscent() + sFontSmall.getDescent() + 1;
        sFontHeightOutlineSmall = sFontOutlineSmall.getAscent() + sFontOutlineSmall.getDescent() + 1;
        sFontLarge = getLargeFont();
        sFontOutlineLarge = getLargeOutlineFont();
        sSystemFontOutline = Font.findBoldOutlineSystemFont();
        sSystemFont = Font.findBoldSystemFont();
        // The status text and image views are looked up by ID inside the splash screen, and
        // renderSplashScreen writes to and paints them.
        sSplashScreen = (SplashScreen)sInstance.getResources().getSplashScreen(-1008);
        sSplashImage = (ImageView)sSplashScreen.getDescendantWithID(Resources.ID_SPLASH_IMAGE);
        sStatusText = (StaticTextBox)sSplashScreen.getDescendantWithID(Resources.ID_STATUS_TEXT);

        updatePreviewScreen();
    }

    /**
     * The status text is refreshed on each paint, so the splash screen shows the current formatted
     * high score.
     */
    public void renderSplashScreen( View parent, Pen pen )
    {
        sStatusText.setText( new String(BobUtils.getHighScoreFormatted()) );
        sSplashScreen.paint( parent, pen );
    }

    /**
     * Reflection lets this class load and run even where FontManager or Font.findVariant do not
     * exist. Any exception from lookup, invocation or the cast selects the fixed fallback font.
     */
    static Font getLargeFont()
    {
        Font font;

        try
        {
            // A null parameter-type array selects the no-argument method, and invoke with a null
            // target calls it statically.
            Method getLargeFontSize = Class.forName( "danger.font.FontManager" ).getMethod( "getLargeFontSize", null );
            Integer fontSize = (Integer)getLargeFontSize.invoke( null, null );
            font = Font.findBoldSystemFont();
            Method findVariant = Class.forName( "danger.ui.Font" ).getMethod( "findVariant", new Class[] { int.class, int.class } );
            // The plain variants pass style argument 2 and the outline variants pass 8, at the
            // size just read.
            font = (Font)findVariant.invoke( font, new Object[] { fontSize, new Integer( 2 ) } );
        }
        catch ( Exception e )
        {
            font = Font.findFont( "BortBold12" );
        }

        return font;
    }

    /**
     * Same path as getLargeFont, but with the outline style argument and fallback.
     */
    static Font getLargeOutlineFont()
    {
        Font font;

        try
        {
            Method getLargeFontSize = Class.forName( "danger.font.FontManager" ).getMethod( "getLargeFontSize", null );
            Integer fontSize = (Integer)getLargeFontSize.invoke( null, null );
            font = Font.findBoldSystemFont();
            Method findVariant = Class.forName( "danger.ui.Font" ).getMethod( "findVariant", new Class[] { int.class, int.class } );
            font = (Font)findVariant.invoke( font, new Object[] { fontSize, new Integer( 8 ) } );
        }
        catch ( Exception e )
        {
            font = Font.findFont( "BortBoldOutline12" );
        }

        return font;
    }

    /**
     * Uses the medium size from the font manager, with a smaller fallback font.
     */
    static Font getSmallFont()
    {
        Font font;

        try
        {
            Method getMediumFontSize = Class.forName( "danger.font.FontManager" ).getMethod( "getMediumFontSize", null );
            Integer fontSize = (Integer)getMediumFontSize.invoke( null, null );
            font = Font.findBoldSystemFont();
            Method findVariant = Class.forName( "danger.ui.Font" ).getMethod( "findVariant", new Class[] { int.class, int.class } );
            font = (Font)findVariant.invoke( font, new Object[] { fontSize, new Integer( 2 ) } );
        }
        catch ( Exception e )
        {
            font = Font.findFont( "BortBold9" );
        }

        return font;
    }

    /**
     * Medium size with the outline style argument and the small outline fallback.
     */
    static Font getSmallOutlineFont()
    {
        Font font;

        try
        {
            Method getMediumFontSize = Class.forName( "danger.font.FontManager" ).getMethod( "getMediumFontSize", null );
            Integer fontSize = (Integer)getMediumFontSize.invoke( null, null );
            font = Font.findBoldSystemFont();
            Method findVariant = Class.forName( "danger.ui.Font" ).getMethod( "findVariant", new Class[] { int.class, int.class } );
            font = (Font)findVariant.invoke( font, new Object[] { fontSize, new Integer( 8 ) } );
        }
        catch ( Exception e )
        {
            font = Font.findFont( "BortBoldOutline9" );
        }

        return font;
    }

    public final static boolean canUseJump()
    {
        return Bob2.sCanUseJump;
    }

    /**
     * Provides a method for subroutines to get localized strings.
     * @param index The index of the string desired.
     * @return A localized string.
     */
    public static String getAppString( int index )
    {
        return sInstance.getString( index );
    }

    /**
     * Returns null when the resource is missing or has zero size; otherwise it returns a new array
     * holding all of its bytes.
     */
    public static byte[] getResourceBytes( int type, int index )
    {
        Resource data = sInstance.getResource( type, index );
        byte[] ret = null;

        if ( data != null )
        {
            int size = data.getSize();
            if ( size != 0 )
            {
                ret = new byte[ size ];
                if ( ret != null ) data.getBytes( ret, 0, size );
            }
        }

        return ret;
    }

    public final static Application getInstance()
    {
        return sInstance;
    }

    /**
     * Quit the game application.
     * Suspends the game, ends the current game and unloads the application.
     */
    public void quit()
    {
        // The window is hidden and the preview updated before the game ends and the application
        // unloads.
        suspend();
        BobLevelEngine.endGame();
        unload();
    }

    /**
     * Resumes the game by showing its window.
     */
    public void resume()
    {
        sWindow_.show();
    }

    /**
     * Suspends the game: updates the preview screen and hides the window.
     */
    public void suspend()
    {
        updatePreviewScreen();
        sWindow_.hide();
    }

    /**
     * Gets an integer resource value.
     * @param index  Index of the resource to get.
     * @return The integer value of the desired resource.
     */
    public static int getResourceConstant( int index )
    {
        // Reads the int at offset 0 of the type-5 resource with this index.
        Resource resource = sInstance.getResources().getResource( 5, index );
        return resource.getInt( 0 );
    }

    /**
     * Raw device event codes for the shoulder, cancel and navigation inputs.
     */
    interface HiptopEvents
    {
        int DEVICE_BUTTON_LEFT_SHOULDER        = -17;
        int DEVICE_BUTTON_RIGHT_SHOULDER       = -18;
        int DEVICE_BUTTON_CANCEL               = -20;
        int DEVICE_NAVIGATION                  = -32;
    }
}
