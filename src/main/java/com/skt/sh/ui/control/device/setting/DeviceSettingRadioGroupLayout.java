/*
 * Wraps a titled radio group. setBackgroudDrawable creates one radio button per label, with on,
 * off, select, fail and looping loading drawables, and records each button's id in mIdList in
 * creation order. Selecting by index (setSelected or setEnabled with an index) turns a position
 * into an id through mIdList before calling check. A negative value goes straight to check.
 * getSelectedIndex goes the other way, from the checked id to the child position. Buttons must be
 * added before any index-based selection, or mIdList.get throws.
 */
package com.skt.sh.ui.control.device.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.ui.model.RadioButtonLoadingDrawable;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class DeviceSettingRadioGroupLayout extends LinearLayout {

	private Context mContext;
	private TextView mTitle;
	private SmartHomeRadioGroup mRadioGroup;
	/**
	 * Ids in the order they were added, where position i is the i-th label. Nothing clears the
	 * list, so a second setBackgroudDrawable call adds to the end.
	 */
	private ArrayList< Integer > mIdList;
	
	
	public DeviceSettingRadioGroupLayout( Context context ) {
		super( context );
		init( context );
	}
	
    public DeviceSettingRadioGroupLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context );
    }
	
	private void init( Context context ) {
		mContext = context;
		View view = LayoutInflater.from( mContext ).inflate( R.layout.device_setting_radio_group, this );

		mTitle = (TextView)view.findViewById( R.id.title );
		mRadioGroup = (SmartHomeRadioGroup)view.findViewById( R.id.radiogroup );
		mRadioGroup.useDivisionWidth( false );

		FontUtil.setFontNM( mTitle );

		mIdList = new ArrayList< Integer >();
	}

	/**
	 * A null or empty text leaves the current title in place.
	 */
	public void setTitle( String text ) {
		if( TextUtils.isEmpty( text ) ) {
			return;
		}
        mTitle.setText( text );
    }
  
    /**
     * Disabling also resets the group and clears the selection with check(-1). Enabling does not
     * bring the old selection back.
     */
    @Override
	public void setEnabled( boolean enabled ) {
		mTitle.setEnabled( enabled );
		mRadioGroup.setEnabled( enabled );

		if( !enabled ) {
			mRadioGroup.resetState();
			mRadioGroup.check( -1 );
		}

		super.setEnabled( enabled );
	}
    
    /**
     * index is a child position in the radio group. That child must be a SmartHomeRadioButton or
     * the cast fails.
     */
    public void setClickable( int index, boolean clickable ) {
    	SmartHomeRadioButton v = (SmartHomeRadioButton)mRadioGroup.getChildAt(index);
    	v.setEnabled(clickable);
    	v.setClickable(clickable);
    }

	/**
	 * Sets the selection before the enabled state. An index at or past the size of mIdList throws
	 * IndexOutOfBoundsException.
	 */
	public void setEnabled( boolean enabled, int index ) {
		mRadioGroup.resetState();
		if( index >= 0 )
			mRadioGroup.check( mIdList.get( index ) );
		else
			mRadioGroup.check( index );
		
		mRadioGroup.setEnabled( enabled );
		mTitle.setEnabled( enabled );

		super.setEnabled( enabled );
	}
  
    /**
     * Uses a default of three buttons on the first line.
     */
    public void setBackgroudDrawable( String[] listString ) {
    	setBackgroudDrawable( listString, 3 );
    }

	/**
	 * Each button is 65 dp square in pixels: at density 2.0 that is 130 by 130. A button's id is
	 * its label's hashCode, so two equal labels get the same id.
	 */
	@SuppressWarnings( "deprecation" )
	public void setBackgroudDrawable( String[] listString, int maxLine ) {
        int width = 0;
        int height = 0;
        Resources resources;
        
        width = (int)( 65 * getResources().getDisplayMetrics().density );
        height = (int)( 65 * getResources().getDisplayMetrics().density );

        for( int i = 0; i < listString.length; i++ ) {
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( width, height );
        	
        	SmartHomeRadioButton radio = new SmartHomeRadioButton( mContext );
        	resources = getResources();
        	Drawable selectOnDrawable = resources.getDrawable( R.drawable.on_bg );
        	Drawable selectOnPressedDrawable = resources.getDrawable( R.drawable.on_bg );
        	Drawable selectOffDrawable = resources.getDrawable( R.drawable.off_bg );
        	Drawable selectOffPressedDrawable = resources.getDrawable( R.drawable.off_bg );
        	Drawable selectDrawable = resources.getDrawable( R.drawable.select_bg);
        	Drawable selectPressedDrawable = resources.getDrawable( R.drawable.select_bg);
        	Drawable failDrawable = resources.getDrawable( R.drawable.fail_radio );
        	// Five frames of 80 ms each, looping, give a 400 ms cycle. Each frame draws a loading
        	// image over select_bg.
        	AnimationDrawable animDrawable = new AnimationDrawable();
    		animDrawable.addFrame( new RadioButtonLoadingDrawable( resources.getDrawable( R.drawable.select_bg ), resources.getDrawable( R.drawable.ld_01_white ) ), 80 );
    		animDrawable.addFrame( new RadioButtonLoadingDrawable( resources.getDrawable( R.drawable.select_bg ), resources.getDrawable( R.drawable.ld_02_white ) ), 80 );
    		animDrawable.addFrame( new RadioButtonLoadingDrawable( resources.getDrawable( R.drawable.select_bg ), resources.getDrawable( R.drawable.ld_03_white ) ), 80 );
    		animDrawable.addFrame( new RadioButtonLoadingDrawable( resources.getDrawable( R.drawable.select_bg ), resources.getDrawable( R.drawable.ld_04_white ) ), 80 );
    		animDrawable.addFrame( new RadioButtonLoadingDrawable( resources.getDrawable( R.drawable.select_bg ), resources.getDrawable( R.drawable.ld_05_white ) ), 80 );
    		animDrawable.setOneShot( false );
    		
        	radio.setRadioButtonDrawable( selectOnDrawable, selectOnPressedDrawable, 
        								  selectOffDrawable, selectOffPressedDrawable, 
        								  selectDrawable, selectPressedDrawable, 
        								  failDrawable, animDrawable,
        								  resources.getDrawable( R.drawable.on_bg_dimmed ), resources.getDrawable( R.drawable.off_bg_dimmed ) );
        	// The first color is opaque white and the other three are white at alpha 0xcc, about
        	// 80 percent.
        	radio.setTextColor( 0xffffffff, 0xccffffff, 0xccffffff, 0xccffffff );
        	radio.setText( listString[ i % listString.length ], 13, FontUtil.getFontNR() );
        	radio.setId( listString[ (i) % listString.length ].hashCode() );
        	
        	// For two-line labels, the first padding argument depends on the length of the first
        	// line: 1, 2 or 3 characters give 21, 14 or 7 dp. Longer first lines keep the default
        	// padding.
        	if( listString[ i ].contains( "\n" ) ) {
        		String[] text = listString[ i ].split( "\n" );
        		if( text[ 0 ].length() == 1 ) {
        			radio.setTextPadding( getResources().getDimensionPixelSize( R.dimen.dp_21 ), 0 );
        		} else if( text[ 0 ].length() == 2 ) {
        			radio.setTextPadding( getResources().getDimensionPixelSize( R.dimen.dp_14 ), 0 );
        		} else if( text[ 0 ].length() == 3 ) {
        			radio.setTextPadding( getResources().getDimensionPixelSize( R.dimen.dp_7 ), 0 );
        		}
        	}

        	mIdList.add( radio.getId() );
        	
        	mRadioGroup.addViewToLine( radio, ( i > ( maxLine - 1 ) ) ? 1 : 0, params );
        }
    }
    
	public void setOnCheckedChangeListener( SmartHomeRadioGroup.OnCheckedChangeListener listener ) {
		mRadioGroup.setOnCheckedChangeListener( listener );
	}
	 
    public void useDivisionWidth( boolean use ){
        mRadioGroup.useDivisionWidth( use );
    }
    
    public void setOnStateChangeListener( SmartHomeRadioGroup.OnRadioGroupStateChangeListener listener ) {
    	mRadioGroup.setOnRadioGroupStateChangeListener( listener );
	}
    
    public void goIntoAdvancedState( boolean isLoading ) {
    	mRadioGroup.goIntoAdvancedState( isLoading );
	}
    
	/**
	 * Same mapping as setEnabled with an index. A negative index clears the selection through
	 * check.
	 */
	public void setSelected( int selectedIndex ) {
		mRadioGroup.resetState();
		if( selectedIndex >= 0 )
			mRadioGroup.check( mIdList.get( selectedIndex ) );
		else
			mRadioGroup.check( selectedIndex );

	}

	/**
	 * Takes a one-based position: "2" selects index 1. "0" or a negative number does nothing. Text
	 * that is not a number, or a position past the list, is caught and printed. In the second case
	 * resetState has already run.
	 */
	public void setSelected( String selectedIndex ) {
		try {
			int index = Integer.valueOf( selectedIndex ) - 1;
			if( index >= 0 ) {
				mRadioGroup.resetState();
				mRadioGroup.check( mIdList.get( index ) );
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Goes from the checked id to its view and then to its position. When no child has that id,
	 * indexOfChild returns -1.
	 */
	public int getSelectedIndex() {
        int id = mRadioGroup.getCheckedRadioButtonId();
        View radioButton = mRadioGroup.findViewById( id );
        int idx = mRadioGroup.indexOfChild( radioButton );
        return idx;
    }
    
    /**
     * Searches the inner radio group instead of this layout's own children, so passing a radio
     * button returns its position among the buttons.
     */
    @Override
    public int indexOfChild( View child ) {
    	return mRadioGroup.indexOfChild( child );
    }
}
