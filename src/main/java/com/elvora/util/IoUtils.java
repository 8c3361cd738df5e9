package com.elvora.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utility methods for io related operations.
 */
public class IoUtils {
	/**
	 * Unzips the specified stream into specified folder.
	 * 
	 * @param zipStream zipped input stream
	 * @param destinationFolderPath folder to unzip in
	 * @return list of unzipped file names
	 */
	public static Set<String> unzip(InputStream zipStream, String destinationFolderPath) {
		// Stays null when the arguments are invalid. After an exception it holds the names written
		// before the failure.
		Set<String> fileList = null;
		//check the parameter validations
		if((zipStream != null) && (destinationFolderPath != null) && (destinationFolderPath.length() > 0)) {
			//create a "/" path if the destinationFolderPath is not postfix with that.
			if(destinationFolderPath.lastIndexOf(File.separator) !=
					(destinationFolderPath.length()-1)) {
				// Ensures that concatenation yields a child path: "/data/x" and "a.txt" become
				// "/data/x/a.txt".
				destinationFolderPath = destinationFolderPath + File.separator;
			}
			try {
				//create a zip stream from the compressed input stream.
				ZipInputStream zis = new ZipInputStream(zipStream);
				fileList = new HashSet<String>();
				//create local handle for streams of individual file within zip 
				ZipEntry ze = null;
				FileOutputStream fos = null;
				//iterate through the entries in zip file.
				while ((ze = zis.getNextEntry()) != null) {
					//create the path for the destination and keep it inside the destination folder
					String unzippedFilePath = destinationFolderPath + ze.getName();
					// Entries whose canonical path escapes the folder, such as "../a.txt", are
					// skipped, not extracted.
					if(!isInsideFolder(destinationFolderPath, unzippedFilePath)) {
						Logger.getInstance().error("unzip: skipping entry outside destination folder: " + ze.getName());
						zis.closeEntry();
						continue;
					}
					//create a directory if there is any directory inside zip file
					if(ze.isDirectory()) {
						makeDirs(unzippedFilePath);
						continue;
					}
					//create the parent directory in case the zip file has no entry for it
					makeDirs(new File(unzippedFilePath).getParent());
					//create the output stream for the destination 
					fos = new FileOutputStream(unzippedFilePath);      
			        byte[] buffer = new byte[4096];
			        //save the uncompressed data to destination file.
			        int len;
			        while ((len = zis.read(buffer)) != -1) {
			            fos.write(buffer, 0, len);
			            fos.flush();
			        }
			        zis.closeEntry();
			        //close the output stream
		    		fos.close();
		    		Logger.getInstance().developer("Unzipping " + ze.getName() + " -> " + unzippedFilePath);
		    		//add the file name in list
					fileList.add(ze.getName());
				}
				//finally close the input zip stream
				zis.close();
			} catch(Exception e){
				Logger.getInstance().error("unzip: " + e.toString());
			}
		}
		return fileList;
	}

	/**
	 * Resolves "..", "." and symbolic links before comparing. Any IOException propagates and ends
	 * the unzip.
	 */
	private static boolean isInsideFolder(String folderPath, String filePath) throws IOException {
		String base = new File(folderPath).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		// The trailing separator stops "/data/x2/f" from matching the base "/data/x".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	private static void makeDirs(String directoryPath) {
		File dir = new File(directoryPath);
		//if the directory already does not exists then create a new directory with the path.
		if(!dir.isDirectory()) {
			dir.mkdirs();
		}
	}
	
	/**
	 * length must not exceed array.length. The bytes print as hex, ten per line, e.g. 25 bytes
	 * give lines of 10, 10 and 5.
	 */
	public static void debugByteArray(String message, byte[] array, int length) {
		Logger.getInstance().debug("------- debugByteArray: " + message + " - " + length);
		if(array != null) {
			StringBuilder str = new StringBuilder();
			// Only the first line carries the message prefix.
			str.append(message);
			int count = 0;
			for(int i=0; i<length; i++) {
				str = str.append(String.format("%02X ", array[i] & 0xFF));
				count++;
				if(count >= 10) {
					Logger.getInstance().debug(str.toString());
					count = 0;
					str = new StringBuilder();
				}
			}
			Logger.getInstance().debug(str.toString());
		}
	}
	
	/**
	 * Ungzip a buffer from in memory.
	 * @param compressedDataBuff The buffer to be decompressed
	 * @return The decompressed buffer
	 */
	public static byte[] gunzip(byte[] compressedDataBuff) {
		// Returns null for null input or on any error. Non-gzip data throws in the GZIPInputStream
		// constructor.
		Logger.getInstance().developer("#### Ungzip Dscriptor File...");
		byte[] dataBuff = null;
		int bytes_read = 0;
		GZIPInputStream gzipInputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		ByteArrayInputStream byteArrayInputStream = null;
		
		if(compressedDataBuff != null) {
			try {
				int size = 65536;
				byte[] buf = new byte[4096];
				int totalBytes = 0;

				// The initial capacity of 65536 only presizes the buffer, which grows as needed.
				byteArrayOutputStream = new ByteArrayOutputStream(size);
				byteArrayInputStream = new ByteArrayInputStream(compressedDataBuff);
				gzipInputStream = new GZIPInputStream(byteArrayInputStream);

				while ((bytes_read = gzipInputStream.read(buf)) > 0) {
					byteArrayOutputStream.write(buf, 0, bytes_read);
					totalBytes += bytes_read;
				}

				// Assigned only after the whole stream is read, so a failure part-way through
				// never returns partial data.
				dataBuff = byteArrayOutputStream.toByteArray();
				byteArrayOutputStream.close();
				Logger.getInstance().developer("Ungzip size = " + totalBytes);
			} catch (Exception e) {
				Logger.getInstance().error("unzip: " + e.toString());
			} finally {
				try {
					if(gzipInputStream != null) {
						gzipInputStream.close();
					}
					if(byteArrayInputStream != null) {
						byteArrayInputStream.close();
					}
				} catch (Exception e) {
					Logger.getInstance().error("unzip: " + e.toString());
				}
			}
		}
		Logger.getInstance().developer("#### Ungzip descriptor File DONE");
		return dataBuff;
	}
}
