/*
 * Keeps one engine that loads air-conditioner descriptors from byte data, makes one of them active
 * and turns its modes, states and key presses into device data. startEngine parses the data
 * (decrypt and gunzip, or raw), wraps it in a device, registers it in a table keyed by device id,
 * makes it active, and then either recomputes or restores the widget and state lists.
 * buildWidgetStatuses updates currMode, which buildStates then reads, so refreshDeviceStates calls
 * them in that order. sendKey converts a key press on the active descriptor into encoded bytes
 * kept in lastDat. The reentrant lock guards only descriptor insertion and the copy step in
 * restoreStates, while startEngine synchronizes on the engine itself.
 */
package com.elvora.ace;

import com.elvora.control.AirConDevice;
import com.elvora.control.AirConFunction;
import com.elvora.control.AirConState;
import com.elvora.control.AirConWidgetStatus;
import com.elvora.learn.LearnerBuilder;
import com.elvora.util.IoUtils;
import com.elvora.util.Logger;
import com.elvora.zipir.ZipIrHelper;
import com.elvora.zipir.ZipIrKeyState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AirConEngine {
	/**
	 * Created lazily by getInstance and cleared by shutdown, so the next getInstance call builds a
	 * fresh engine.
	 */
	private static AirConEngine instance = null;
  /**
   * Attempts wait at most three seconds; on timeout the guarded work is skipped without an error.
   */
  private final Lock lock = new ReentrantLock();
  private AcDescriptor thisDesc = null;
  private AcMode currMode = null;
  /**
   * Holds the output of the latest sendKey call; it is reset to null at the start of every call,
   * so a failed call leaves null.
   */
  public byte[] lastDat = null;
  private Logger logger = null;
  /**
   * Keyed by the device id that startEngine assigns.
   */
  private Hashtable<Integer, AcDescriptor> Descriptors = new Hashtable<Integer, AcDescriptor>();
	
  private AirConEngine() {
  }
  
  /**
   * Synchronized so that concurrent first calls create one engine, and the logger is attached only
   * at creation.
   */
  public static synchronized AirConEngine getInstance() {
    if (instance == null) {
      instance = new AirConEngine();
      instance.logger = Logger.getInstance();
    }
    return instance;
  }

  /**
   * Resets every registered descriptor before clearing the table; any exception is printed and the
   * instance is still dropped.
   */
  public static synchronized void shutdown() {
    if (instance != null) {
    	instance.logger.debug( "Shutting down AirCon engine...");
      try {
        Collection<AcDescriptor> descs = instance.Descriptors.values();
        if (descs != null && descs.size() > 0) {
        	for (AcDescriptor thisDesc : descs) {
        		thisDesc.reset();
          }
        }
        instance.Descriptors.clear();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      instance.Descriptors = null;
      instance = null;
    }
  }
  
  /**
   * Packs each block's bits into hex bytes, most significant bit first, one block per line. After
   * every eighth bit the byte is written, e.g. bits 1,0,1,1,0,0,0,1 give "B1 ". A trailing group
   * of fewer than eight bits is written right-aligned and only when it is non-zero, so bits 1,0,1
   * give "05 " while 0,0,0 add nothing.
   */
  private void logPulses(List<DataBlock> data) {

    StringBuilder sb = new StringBuilder();
    if(data != null)
    {
      for (DataBlock currBlock : data) {
        int temp = 0;
        int count = 1;
            for ( Byte cb : currBlock.bits )
        {
            byte currState = cb.byteValue();
            temp = temp << 1 | ((currState > 0) ? 1 : 0);
            if (count > 0 && count % 8 == 0) {
                sb.append(String.format("%02X ", temp));
                temp = 0;
            }
            count++;
        }
         
        if (temp > 0) {
            sb.append(String.format("%02X ", temp));
        }
        sb.append("\r\n");
      }
    }
    logger.developer( "--- AirCon Data = " + sb.toString() );
  }
  
  /**
   * Returns null when the codeset library throws, after logging the exception.
   */
  private byte[] decrypt(byte[] frameData) {
  	byte[] decoded = null;
  	try {
			logger.debug(" ############ QS LIB DECRYPTION ############");
			decoded = ZipIrHelper.decryptCodeset(frameData);
			logger.debug(" ############ QS LIB DECRYPTION DONE");
		} catch (Exception e) {
			e.printStackTrace();
			logger.logException(e);
		}
  	return decoded;
  }

  
  /**
   * Returns 0 on success and 2 when the data is null or no descriptor could be parsed. When
   * isQSData is false the bytes go through decryption and gunzip; when it is true they are parsed
   * as given.
   */
  public int startEngine(byte[] data, String desc, boolean isQSData) {
    synchronized(this) {
    	thisDesc = null;
      int result = 0;
    	if (data != null) {
    		logger.developer( " --- startEngine ");

  			AcDescriptor dout = null;
  			if(!isQSData)
  			{
  				dout = loadDescriptor(data, "");
  			}
  			else
  			{
  				dout = loadRawDescriptor(data, "");
  			}
				
    		boolean hasDesc = false;
        if (dout != null) {
          dout.device = new AirConDevice(1, 
        										  "Air Conditioner", 
        										  dout.brand, 
        										  dout.model, 
        										  dout.version, 
        										  dout.getFunctions(), 
        										  data,
        										  desc);
          // Registering under the device id replaces any earlier descriptor with the same id.
          addDescriptor(dout.device.Id, dout);
          hasDesc = true;
        }

        if (dout != null) {
          // Making the descriptor active reloads its data and current mode before its saved states
          // are restored from the description text.
          setDescriptor(1, dout);        	
       	  if (hasDesc && thisDesc != null)
       		  thisDesc.restoreStates(desc);

          // Without a key sent yet, the lists are computed from the descriptor; once a key has
          // been sent, the states already held by the functions are restored instead.
          if(!dout.isKeySent())
          	refreshDeviceStates();
          else
          {
            restoreStates();
          }
        }
        else {
        	logger.debug( " --- AirCon device has no valid descriptor!");
        	result = 2;
        }
      } else {
      	logger.error( " --- No valid AirCon data to load. ");
        result = 2;
      }
    	return result;
    }
  }

  public AcDescriptor getCurrentDescriptor() {
  	return thisDesc;
  }
  
  /**
   * Always treats the data as encrypted, so it is decrypted and then gunzipped.
   */
  public AcDescriptor loadDescriptor(byte[] data, String desc) {
  	return parseDescriptor(data, desc, true);
  }
  
  public AcDescriptor parseDescriptor(byte[] data, String desc, boolean isDecrypted) {
  	AcDescriptor retValue = null;
  	try {
  		logger.debug( " loading AC Descriptor: " + desc);
  		logger.developer(" loading Descriptor: " + data.length);

			long stTime = System.currentTimeMillis();
			
			byte[] outData = null;
			
			// Decryption feeds gunzip directly, and only a null result from that pair triggers the
			// fallback below.
			if(isDecrypted)
			{
				outData = decrypt( data );
		    outData = IoUtils.gunzip(outData);
			}
			else
			{
				outData = data;
			}
			
			// fall back to the plain compressed data when decryption gave nothing
			if(outData == null)
      {
        outData = IoUtils.gunzip( data );
      }

      long eTime = 0;
			// The timer restarts here, so the logged time covers only the parse, not decryption or
			// decompression.
			stTime = System.currentTimeMillis();
	    retValue = AcDescriptor.parse( outData );
	    eTime = System.currentTimeMillis();
	  	logger.developer(" - Descriptor load time = " + (eTime-stTime));

	    if (retValue != null) {
	      logger.getLevel();
	      logger.developer( " Descriptor Version = " + retValue.version);
	    }
  	} catch (Exception e) {
			e.printStackTrace();
			logger.error( " ---- loading descriptor : " + e.toString());
		}
  	return retValue;
  }
  
  /**
   * Also stores the mode as currMode, so calling this changes what later state building compares
   * against.
   */
  public AcMode buildActiveMode() {
  	AcMode retValue = null;
  	if (thisDesc != null) {
    	retValue = thisDesc.getCurrentMode();
    	currMode = retValue;
  	}
  	return retValue;
  }
  
  /**
   * Builds one status per function id in three passes over the widget functions (map 1). First
   * every non-fixed function is disabled. Next the keys of the previous mode are disabled, unless
   * that mode is timed. Finally the keys of the new current mode are enabled. Later passes
   * overwrite earlier flags, e.g. a key present in both the old and new mode ends enabled. Returns
   * an empty list when there is no active descriptor, device or function map.
   */
  public List<AirConWidgetStatus> buildWidgetStatuses() {

    List<AirConWidgetStatus> retValue = new ArrayList<AirConWidgetStatus>();
    Hashtable<Integer, AirConWidgetStatus> tmpTable = new Hashtable<Integer, AirConWidgetStatus>();  	
    if (thisDesc != null && thisDesc.device != null) {
      Map<Integer, AirConFunction> tmpF = thisDesc.device.getAirConFunctions(1);
  		if (tmpF != null) {   			
    	  // The previous mode must be read before buildActiveMode replaces currMode, or its keys
    	  // could not be disabled.
    	  AcMode prevActiveMode = currMode; //need to keep the current mode first
    	  currMode = buildActiveMode(); //then we update the current mode      	
        for (AirConFunction fn : tmpF.values()) {
        	if (!fn.isFixed()) { //only update not fixed ones
	        	if (tmpTable.containsKey(fn.Id)) {
	        		AirConWidgetStatus st = tmpTable.get(fn.Id);
	        		if (st != null)
	        			st.Enabled = false;        		
	        	} else {
	        		AirConWidgetStatus st = new AirConWidgetStatus(fn.Id, fn.Name, false);        		
	        		tmpTable.put(fn.Id, st);
	        	}
	        	fn.setEnabled(false);	
	        	logger.developer(" -------------- Prev Active Mode: set disable key " + fn.Id + " - " + fn.Name);
        	}
        }
        
        if (prevActiveMode != null) {
        	logger.developer(" -------------- Prev Active Mode: " + prevActiveMode.name);
        	List<KeyPress> keys = prevActiveMode.getKeys();        	
        	if (keys != null && !prevActiveMode.isTimed) {
        		for (KeyPress key : keys) {
        			if (key == null) {
        				continue;
        			}        			
        			// Key code 0 or below is skipped, so such keys never get a status from the
        			// previous mode.
        			if (key.getEnabled() && key.keyCode > 0) {
        				if (tmpTable.containsKey(new Integer(key.keyCode))) {
                  AirConWidgetStatus st = tmpTable.get(new Integer(key.keyCode));
                  if (st != null)
  	        			  st.Enabled = false;        		
	                } else {
	                	AirConWidgetStatus st = new AirConWidgetStatus(key.keyCode, key.name, false);        		
	                   tmpTable.put(new Integer(key.keyCode), st);
	                }

        				AirConFunction uiKey = tmpF.get(new Integer(key.keyCode));
        				if (uiKey != null)
        					uiKey.setEnabled(false);
        				logger.developer( " -------------- Prev Active Mode: set disable key " + key.keyCode);
        			}
        		}
        	}
        }
        
        if (currMode != null) {
        	logger.developer( " -------------- New Active Mode: " + currMode.name);
        	List<KeyPress> keys = currMode.getKeys();        	
        	if (keys != null) {
        		for (KeyPress key : keys) {
        			// Unlike the previous-mode pass, this pass has no key code check, so any
        			// enabled key gets an enabled status.
        			if (key.getEnabled()) {
			            if (tmpTable.containsKey(new Integer(key.keyCode))) {
			              AirConWidgetStatus st = tmpTable.get(new Integer(key.keyCode));
			              if (st != null)
			  	        	st.Enabled = true;        		
			            } else {
			              AirConWidgetStatus st = new AirConWidgetStatus(key.keyCode, key.name, true);
			              tmpTable.put(new Integer(key.keyCode), st);
			            }
        				AirConFunction uiKey = tmpF.get(new Integer(key.keyCode));
        				if (uiKey != null)
        				  uiKey.setEnabled(true);
          			logger.developer( " -------------- Active Mode: set enable key " + key.keyCode);
        			}
        		}
        	}
        }
        
        // The order of the returned list follows the Hashtable's own iteration and not the order
        // of the passes.
        retValue.addAll(tmpTable.values());
        if (thisDesc.device != null) {
	        for (AirConWidgetStatus st : retValue) {
	          AirConFunction fn = thisDesc.device.getFunctionById(st.Id);
	          if (fn != null) {
	        	  // Enabled functions take the current mode's type and disabled ones get -1, e.g.
	        	  // with mode type 3 an enabled key becomes 3.
	        	  int fnType = -1;
	        	  if (fn.isEnabled()) {
	        		  if (currMode == null) { //If current mode is null, leave the function type unchanged.
	        			  continue;
	        		  } else {
	        			  fnType = currMode.type;
	        		  }
	        	  }
	        	  fn.setFunctionType(fnType);
	          }
	        }        	  
        }
        
  		} 	
    }
    
  	return retValue;
  }
  
  /**
   * If the removed descriptor is the active one, the active descriptor and mode are cleared as
   * well.
   */
  public void removeDescriptor(int descId) {
    try {
    	if (Descriptors.containsKey(descId)) {
    		AcDescriptor desc = Descriptors.remove(new Integer(descId));
      	logger.developer( " --- AC Descriptor " + desc.brand + " " + desc.model + " has removed.");
      	if (thisDesc != null && thisDesc.equals(desc)) {
      		thisDesc = null;
      		currMode = null;
      	}
    	}
    } catch (Exception e) {
    	logger.error(e.toString());
    }
  }
  
  /**
   * A null descriptor or a lock wait longer than three seconds leaves the table unchanged.
   */
  public void addDescriptor(int descId, AcDescriptor desc) {
		try {
			if(desc != null){
				
				if (this.lock.tryLock(3000, TimeUnit.MILLISECONDS)) {
					try {
						
					  // Removing first means an existing entry for the id is dropped, and the
					  // active one cleared, before the new one is stored.
					  removeDescriptor(descId);
				    
				    logger.developer("#### Adding new descriptor: " + descId);
				    Descriptors.put(descId, desc);			
				  } 
					catch(Exception ex) {
				      ex.printStackTrace();
				    }
					finally {
						this.lock.unlock();
					} 
				}
		    
		  }
		} catch(InterruptedException ex) {
			ex.printStackTrace();
		}
  }
  
  /**
   * Returns null when repeat is 0 or less, when there is no active descriptor, or when any step
   * fails. Otherwise the descriptor produces data blocks, the learner builder turns them into a
   * key state, and that state is encoded with the device's codeset.
   */
  public byte[] sendKey(int keyCode, int repeat) {
  	lastDat = null;
  	logger.developer("Engine send key: " + keyCode + " - " + repeat);
  	if (repeat <= 0)
  		return lastDat;
  	
  	if (thisDesc != null) {
	  	try {
	  		List<DataBlock> ldata = thisDesc.sendKey(keyCode, repeat);
	  		if (ldata != null) {

		    	LearnerBuilder lb = new LearnerBuilder();
		    	// The descriptor's data is passed with the blocks so the learner can be built from
		    	// both.
		    	ZipIrKeyState dat = lb.buildLearner(ldata, thisDesc.data);
		    	if(dat != null)
		    	{
			    	if (thisDesc.device.Codeset == null || thisDesc.device.Codeset.length() == 0) {
			        	//Default to Z
			        	thisDesc.device.Codeset = "Z0000";
			    	}
			    	
			    	// The codeset value fixed above is stored on the device, so later calls reuse
			    	// it.
			    	lastDat = lb.convertToZipIr(thisDesc.device.Codeset, dat);	    		
		    	}
		    	
	        // Pulse dumps are written only at developer log level.
	        if (Logger.getInstance().getLevel() == Logger.LogLevel.DEVELOPER) {
	        	logPulses(ldata);
	        	if(lastDat != null) {
	        		IoUtils.debugByteArray("AirCon Key Data = ", lastDat, lastDat.length);
	        	}
	          else {
	          	Logger.getInstance().error("LearnerBuffer is Null ");
	          }
	        }
	  		}
	  	} catch (Exception e) {
	  		logger.error("Engine send key: " + e.toString());
	  	}
  	}
  	return lastDat;
  }

	/**
	 * Passes true, but the raw parse below does not read the flag, so the bytes are parsed without
	 * decryption or gunzip.
	 */
	public AcDescriptor loadRawDescriptor(byte[] data, String desc){
		return parseRawDescriptor(data,desc, true);
	}

  public AcDescriptor parseRawDescriptor(byte[] data, String desc, boolean isDecrypted) {
  	AcDescriptor retValue = null;
  	try {
  		logger.debug( " loading AC Descriptor: " + desc);
  		logger.developer(" loading Descriptor: " + data.length);

			long stTime = System.currentTimeMillis();

	    retValue = AcDescriptor.parse( data );

      long eTime = System.currentTimeMillis();
      logger.developer(" - Descriptor load time = " + (eTime - stTime));

      if (retValue != null) {
        logger.getLevel();
        logger.developer( " Descriptor Version = " + retValue.version);
      }
  	} catch (Exception e) {
			e.printStackTrace();
			logger.error( " ---- loading descriptor : " + e.toString());
		}
  	return retValue;
  }

  /**
   * Builds one state per function id in three passes and returns them as a list. States from
   * getSendData(true) come first and always get true as their last constructor argument. Entries
   * from getSendData(false) follow, only for ids not yet present. Last, every state function in
   * map 2 fills in what is still missing. For example, status code 3 gives id 103, and a dirty
   * entry for 103 is then ignored.
   */
  public List<AirConState> buildStates() {

    List<AirConState> retValue = new ArrayList<AirConState>();
  	
    if (thisDesc != null && thisDesc.device != null) {
    Hashtable<Integer, AirConState> tmpTableStates = new Hashtable<Integer, AirConState>();
    List<StateInfo> ldata = thisDesc.getSendData(true);
    if (ldata != null) {
      AirConState stateinfo = null;
      StateInfo st = null;
      StateEntry sEntry = null;
      AcContext acCont = null;
      AirConFunction fn = null;
  	  int stIndex = 0; 
    	int contextType = 0;
    	Map<Integer, AirConFunction> fnCol = thisDesc.device.getAirConFunctions(2);
    
      for (int i = 0; i < ldata.size(); i++) {
        st = ldata.get(i);
        if (st == null)
        	continue;
        // The status code, not the details' context type, sets the id here.
        contextType = st.statusCode;
        // state function ids are the status codes offset by 100
        stIndex = contextType + 100;

        sEntry = st.statusInfo;
        acCont = st.details;
        stateinfo = new AirConState(stIndex, 
                                        sEntry.deviceId, 
                                        acCont.notifyType, 
                                        (int)sEntry.value, 
                                        acCont.sourceIndex,                                                           
                                        acCont.maxValue, true);
        
        fn = fnCol.get(new Integer(stIndex));
        if (fn != null) {
      	  fn.CurrentAirConState = stateinfo;
      	  AirConDefinesHelper.updateStateValue(fn.getFunctionType(), stateinfo); 
        } else {
          logger.error("=====>> Not found Function State: " + stIndex);
        }
        logger.developer("===== State: " + st.details.mode + "." + st.details.contextType + " = " + st.statusInfo.deviceId);
        // The first state for an id is kept in the table, while the function's current state is
        // replaced by the later one.
        if (!tmpTableStates.containsKey(stIndex)) {
        	tmpTableStates.put(stIndex, stateinfo);
        }
      }

      List<StateInfo> dirtyList = thisDesc.getSendData(false);
      if (dirtyList != null) {
      	boolean isInvalid = false;
        for (StateInfo dirtyItem : dirtyList) {
        	if (dirtyItem == null || dirtyItem.details == null || dirtyItem.statusInfo == null) {
        		continue;
        	}
        	// True when the item's mode object equals the active mode, or when its mode is -1;
        	// this value is the last constructor argument below.
        	isInvalid = ((currMode != null) && currMode.equals(dirtyItem.details.behaviorMode) || (dirtyItem.details.mode == -1));
        	stIndex = dirtyItem.statusCode + 100;
        	if (!tmpTableStates.containsKey(stIndex)) {
	        	stateinfo = new AirConState(stIndex, 
	                                        dirtyItem.statusInfo.deviceId, 
	                                        dirtyItem.details.notifyType, 
	                                        (int)dirtyItem.statusInfo.value, 
	                                        dirtyItem.details.sourceIndex, 
	                                        dirtyItem.details.maxValue, 
	                                        isInvalid);
		        fn = fnCol.get(new Integer(stIndex));
		        if (fn != null) {
		      	  fn.CurrentAirConState = stateinfo;
              if (fn.isFixed())
            	{
	              fn.CurrentAirConState = stateinfo;
            	}
		      	  AirConDefinesHelper.updateStateValue(fn.getFunctionType(), stateinfo);
		        } 
            
            logger.developer("===== dirty State: " + stIndex + 
            								 dirtyItem.details.mode + "." + dirtyItem.details.contextType + " = " + dirtyItem.statusInfo.deviceId + " - " + isInvalid);
	        	
        		tmpTableStates.put(stIndex, stateinfo);
        	}        	
        }      	      
      }
      
      for (AirConFunction f : fnCol.values()) {
      	boolean isFix = f.isFixed(); 
      	// A function whose held state id is missing reuses that state, with Enabled set to whether
      	// the function is fixed. Otherwise, if the function's own id is still absent, a blank
      	// state with that id is added.
      	if (f.CurrentAirConState != null && !tmpTableStates.containsKey(f.CurrentAirConState.Id)) {
      		f.CurrentAirConState.Enabled = isFix;
      		tmpTableStates.put(f.CurrentAirConState.Id, f.CurrentAirConState);
      		logger.developer("===== not exist StatesTable: Id " + f.CurrentAirConState.Id + " StateIndex " + f.CurrentAirConState.StateIndex + "." + f.CurrentAirConState.Display + " - " + isFix);
      	} else if (!tmpTableStates.containsKey(f.Id)) {
	        stateinfo = new AirConState(f.Id, 
                  "", 
                  0, 
                  0, 
                  0, 
                  0, 
                  false);
	        tmpTableStates.put(f.Id, stateinfo);
      	}      	
        logger.developer("===== aircon function State: " + f.Name + " is fixed: " + isFix + " enabled: " + f.isEnabled());
      }
      
      retValue.addAll(tmpTableStates.values());
    }
  }
  return retValue;
}
  
  /**
   * Widget statuses must be built first because that updates currMode, which buildStates reads.
   * Both lists are passed to the active descriptor, and each is then copied into an array.
   */
  public void refreshDeviceStates() {
  	List<AirConWidgetStatus> ws = buildWidgetStatuses();
  	List<AirConState> ds = buildStates();
  	
  	if (thisDesc != null) {
	    thisDesc.updateStates(ws, ds);
	    
	    logger.developer(" --- updating AirCon device states!");
	
	    AirConState[] sts = new AirConState[ds.size()];
	    
	    AirConWidgetStatus[] stsw = new AirConWidgetStatus[ws.size()];
	    // Copying is skipped for empty lists, leaving empty arrays.
	    if (sts.length > 0) ds.toArray(sts);
	    if (stsw.length > 0) ws.toArray(stsw);
	
	    logger.developer(" --- Done updating states event!");
    }
  }
  
  /**
   * The id argument is only logged. The active mode is reset to null first, so a null descriptor
   * leaves no stale mode.
   */
  public void setDescriptor(int dId, AcDescriptor aDesc) {
  	try {    	
  		logger.developer(" ########## Setting new Descriptor: " + dId + " - " + ((aDesc == null)? "NULL" : "NOT NULL"));
  		
  			thisDesc = aDesc;
  			currMode = null;
      	if (thisDesc != null) {
      		// Reloads the data before reading the mode, so the mode comes from the reloaded data.
      		thisDesc.reloadData();
      		currMode = thisDesc.getCurrentMode();
      	}    		
  	} catch (Exception e) {
  		logger.error(e.toString());
  	}
  }

  /**
   * Requires an active descriptor with a device, because both are dereferenced without checks. It
   * collects each state function's held state and each widget function's current enabled flag,
   * then copies both lists into arrays while holding the lock.
   */
  public void restoreStates() {
    logger.developer( " ------ Restoring last states and status -----------");

    List<AirConWidgetStatus> retWStatuses = new ArrayList<AirConWidgetStatus>();
    List<AirConState> retString = new ArrayList<AirConState>();
    Map<Integer, AirConFunction> fnColStates = thisDesc.device.getAirConFunctions(2);
    Map<Integer, AirConFunction> fnColWidgets = thisDesc.device.getAirConFunctions(1);
    for (AirConFunction f : fnColStates.values()) {
      if (f != null) {
        AirConState s = f.CurrentAirConState;
        if (s != null)
          retString.add(s);
      }
    }

    for (AirConFunction f : fnColWidgets.values()) {
      if (f != null) {
        retWStatuses.add(new AirConWidgetStatus(f.Id, f.Name, f.isEnabled()));
      }
    }
    try {
      // If the lock is not obtained within three seconds, the copy step is skipped.
      if (this.lock.tryLock(3000, TimeUnit.MILLISECONDS)) {
        try {
          AirConState[] sts = new AirConState[retString.size()];
          AirConWidgetStatus[] stsw = new AirConWidgetStatus[retWStatuses.size()];
          if (sts.length > 0) retString.toArray(sts);
          if (stsw.length > 0) retWStatuses.toArray(stsw);
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          this.lock.unlock();
        }
      }
    } catch (InterruptedException ex) {
      ex.printStackTrace();
    }

  }

}
