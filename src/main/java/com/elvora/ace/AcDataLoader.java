/*
 * Loads a DT XML element into public fields: its FQ and IB attributes, up to two BT bit tables, an
 * MS message, and the IBL, MSL, FEL, FML and ATL lists. Each list is handed to its own loader when
 * its child tag is met. After load has filled frames and tables, initFrames builds a zero-filled
 * byte buffer for each frame. It then lets each table whose dataFields holds a frame index process
 * that frame's buffer, with this loader passed in. findValueById and findTableById look up entries
 * in the loaded inter-burst list and table list.
 */
package com.elvora.ace;

import com.elvora.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A class for XML loading of data definitions
 *
 */
public class AcDataLoader implements Loadable
{
	 /**
	  * Holds the modulation frequency.
	  */
	 public double					frequency	= 0;
	 /**
	  * Holds the bit tables (BT elements).
	  */
	 public BitTable[]				blocks;
	 /**
	  * Holds a list of frames that this data contains.
	  */
	 public AcFrame.AcFrameList				frames; 
	 /**
	  * Holds a list of message lists.
	  */
	 public MarkSpace.MarkSpaceList				messageLists;
	 /**
	  * Holds a list of IDs that are used to reference
	  * an inter-burst. 
	  */
	 public InterBurst.InterBurstList			idLookups;
	 /**
	  * Holds the message (MS element).
	  */
	 public MarkSpace					message;
	 
	 /**
	  * Holds the IB value. This 
	  * variable is read from the DT XML element
	  */
	 public int						blockIndex	= 0;
	 /**
	  * Holds the frame end list (FEL element).
	  */
	 public FrameEnd.FrameEndList 			features;
	 
	 /**
	  * Holds a list of tables that contain algorithm info. 
	  */
	 public AcTable.AcTableList 					tables;
	 
	 /*
	  * Holds the frame buffers which contain
	  * algorithm/table specific data.
	  */
	 public List<DataBlock> 	frameBuffers;
	 
	 /**
	  * Constructor
	  */
	 public AcDataLoader()
	 {
		 super();
		 // Only two BT elements are kept; load skips any further ones once both slots are filled.
		 blocks			= new BitTable[2];
		 message			= new MarkSpace();
		
		 // All lists start empty rather than null, so load and the lookups can use them before any
		 // XML has been read.
		 idLookups	= new InterBurst.InterBurstList();
		 frames			= new AcFrame.AcFrameList();
		 tables			= new AcTable.AcTableList();
		 messageLists	= new MarkSpace.MarkSpaceList();
		 features			= new FrameEnd.FrameEndList();
		 frameBuffers =  new ArrayList<DataBlock>();
	 }
	 
	 /**
	  * Returns the burstCount of the first inter-burst whose frameRepeat equals id, or -1 when
	  * none matches, including when the list is empty.
	  */
	 public int findValueById(int id)
	 {
		 for(InterBurst ib : this.idLookups)
		 {
			 if(ib.frameRepeat == id)
				 return ib.burstCount;
		 }
		 return -1;
	 }
	 
	 /**
	  * Returns the first table whose target number equals id, or null when none matches or tables
	  * is null.
	  */
	 public AcTable findTableById(int id)
	 {
		 if(tables!= null)
		 {
			 for(AcTable table : (List<AcTable>) tables)
			 {
				 if(table.getTargetNumber() == id)
				 {
					 return table;
				 }
			 }
		 }
		 return null;
	 }
	 /**
	  * Init frames for tables.
	  * This method uses the frames field.
	  */
	 public void initFrames() {
		// Replacing the list means each call starts from freshly zeroed buffers; a frame with
		// bankCode 16 gets a 16-byte buffer at offset 0.
		frameBuffers = new ArrayList<DataBlock>();
		for (AcFrame fd : frames) {                                                           
			if (fd != null){                                                                   
				Logger.getInstance().developer("\n@@@@@@@ Added FrameData : " + fd.bankCode);
				frameBuffers.add(new DataBlock(new byte[fd.bankCode],0));                         
			}                                                                                  
		}                                                                                     
		
		
		 // Frame index i is paired with buffer i, and a table handles only the frame indexes
		 // listed in its dataFields.
		 for(int i=0; i < frames.size();++i)
		 {
			 Logger.getInstance().developer("\n[Init Frame "+i+"] ");
			 try{
				 for (AcTable table : (List<AcTable>) tables) {                                                   
					 if (table != null) {    
					 Logger.getInstance().developer("---- init table: "+table.name);              
					 if(table.dataFields != null && table.dataFields.contains(i))
					 table.processFrame(frameBuffers.get(i), this);                                 
					 }                                                                 
				 }                                                                   
			 }catch(Exception e){
				 Logger.getInstance().error(e.toString());
			 }
		 }
	 }

	 @Override                               
	 public boolean load(XmlPullParser parser)
	 {
		 Logger               logger    = Logger.getInstance();
		 boolean              retval    = false;
		 
		 //process the XML
		 AttributeParser.seekElement( parser, "DT" );

		 
		 logger.developer(" ------ loading AcData: - " + parser.getName());
		 // If seekElement did not land on DT, nothing is read and false is returned.
		 if( parser.getName().equalsIgnoreCase( "DT" ) )
		 {
			retval    = true;
			//parse the input frequency attribute
			try
			{
				// A missing or unparsable FQ leaves frequency at its previous value and the load
				// still counts as successful.
				frequency = Double.parseDouble( parser.getAttributeValue(null, "FQ") );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			
			//load the IB attribute
			blockIndex = AttributeParser.parseIntAttribute(parser, "IB");
			
			try
			{
				int eventType = parser.nextTag();
				
				boolean done = false;
				int blockCounter = 0;
				// Once the closing DT tag sets done, the break below leaves the loop.
				while (!done || eventType != XmlPullParser.END_DOCUMENT)
				{
					String name = parser.getName();
					if (name == null)
					{
						name = "";
					}
					
					switch (eventType)
					{
					case XmlPullParser.START_TAG:
						logger.developer(" ------ loading Data: - " + parser.getName());

						if (name.equalsIgnoreCase("BT"))
						{
							// A third or later BT is skipped by advancing one tag.
							if (blockCounter < blocks.length)
							{
								BitTable block = new BitTable();
								block.load(parser);
								blocks[blockCounter++] = block;
							}
							else
							{
								parser.nextTag();
							}
						}
						else if (name.equalsIgnoreCase("MS"))
						{
							message.load(parser);
						}
						else if (name.equalsIgnoreCase("IBL"))
						{
							this.idLookups.load(parser);
						}
						else if (name.equalsIgnoreCase("MSL"))
						{
							this.messageLists.load(parser);
						}
						else if (name.equalsIgnoreCase("FEL"))
						{
							this.features.load(parser);
						}
						else if (name.equalsIgnoreCase("FML"))
						{
							this.frames.load(parser);
						}
						else if (name.equalsIgnoreCase("ATL"))
						{
							this.tables.load(parser);
							Logger.getInstance().developer("========= READ TABLES: "+tables.size());
						}
						else
						{
							// Unrecognised elements are skipped by moving to the next tag.
							parser.nextTag();
						}

						break;

					case XmlPullParser.END_TAG:
						if (name.equalsIgnoreCase("DT"))
						{
							done = true;
						}
						else
						{
							parser.nextTag();
						}
						break;
					}

					if (done == true)
					{
						// Moves the parser past the closing DT, so the caller resumes after this
						// element.
						parser.nextTag();
						break;
					}
					// Child loaders move the parser themselves, so the current event is read back
					// instead of being advanced here.
					eventType = parser.getEventType();
				}
				
			}
			catch( Exception e)
			{
				logger.error( " -- loading AcData ERROR: " + e.toString() );
				// Any parse or I/O error marks the whole load as failed, though fields already
				// loaded keep their values.
				retval = false;
			}
			logger.developer(" ------ loading Data: - DONE");
			
		 }
		 else
		 {
			 retval = false;
			 logger.developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcData ERROR");
		 }
		 
		 return retval;
	 }
	

}
