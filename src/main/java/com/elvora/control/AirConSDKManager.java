package com.elvora.control;

import android.content.Context;
import android.util.Log;

import com.elvora.control.keys.KeyLabels;
import com.elvora.device.DeviceInfo;
import com.elvora.util.Encoder;
import com.elvora.util.Logger;

import java.util.concurrent.locks.ReentrantLock;

/**
 * An SDK singleton used to host and control the SDK functions that need a valid Context. 
 * Initializes any singleton services and shuts them down on close.
 */
public class AirConSDKManager 
{
	
    /**
     * Null until initialize gets a non-null context, and null again after close.
     */
    private static AirConSDKManager instance = null;
    private static final ReentrantLock lock = new ReentrantLock();
    public static Context _context = null;
    /** 
     * Constructor must be private for Singleton
     * @param context
     */
    private AirConSDKManager(Context context)
    {
        try
        {
            initServices();
        }
        catch(Exception ex)
        {
            Log.e("UEI.ACEService", ex.toString());
        }
    }
   
    /**
     * If you need any support services, call their init methods here.
     */
    private void initServices()
    {
        try
        {
            //instantiating logger singleton
            Logger log = Logger.getInstance();
            log.debug("QS SDK Services created");
            // Each init receives the static _context. A failure here skips the remaining inits.
            DeviceInfo.init(_context);
            KeyLabels.initialize(_context);
            Encoder.init(_context);
            log.debug("QS Service init finished");
        }
        catch(Exception ex)
        {
            Log.e("UEI.ACEService", ex.toString());
        }

    }
    
    /**
     * If you have any singletons that should shut down on exit, call them here.
     */
    private void shutdownServices()
    {
    	// Logged before the logger is closed below.
    	Logger.getInstance().debug("AirConSDKManager.shutdown...");
        try
        {
            if(Logger.getInstance() != null)
            	Logger.getInstance().close();
        }
        catch(Exception e){
            e.printStackTrace();
            Log.e("UEI.ACEService", e.toString());
        }
    	
    }
    /**
     * Create the singleton instance for the manager and init other SDK components.
     * This should be called by the app using the SDK at least once.
     * @param context Base Context for your app
     * @return
     */
    public static AirConSDKManager initialize(Context context)
    {
        // The lock guards creation, so concurrent first calls build only one instance.
        lock.lock();
        try
        {
            // Later calls, and calls with a null context, return the existing instance (or null)
            // without re-running the inits.
            if(instance == null && context != null)
            {
            	// set the main application context to the singleton variable
            	_context = context;
                // _context must be assigned first, because initServices reads the static field
                // rather than the constructor argument.
                instance = new AirConSDKManager(context);
            }
        }
        catch(Exception ex)
        {
            Log.e("UEI.ACEService", ex.toString());
        }
        finally
        {
            lock.unlock();
        }
        return instance;
    }

    /**
     * Use singleton() to get access to a single instance of the SDK manager
     * @return
     */
    public static AirConSDKManager singleton()
    {
        return instance;
    }


    /**
     * Releases the singleton instance, then shuts down the support services.
     * Call this method whenever you want your app to close the SDK; ideally when it is closing. In OnDestroy()
     * @return 0
     */
    public int close()
    {
        // Cleared first, so a later initialize builds a new instance and runs the inits again.
        instance = null;
        shutdownServices();
        return 0;
    }
}
