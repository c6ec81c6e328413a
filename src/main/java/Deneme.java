/*
 * Converts one given OpenDocument file to PDF by starting an office manager bound to an installed
 * office home, handing it to an OfficeDocumentConverter and stopping it afterwards; any exception
 * is only printed. The other methods let a native library be loaded from a lib folder inside a
 * hidden folder in the user's home. If the library file is not there yet, it is copied from a
 * working-directory file or a classpath resource before loading.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.artofsolving.jodconverter.OfficeDocumentConverter;
import org.artofsolving.jodconverter.office.DefaultOfficeManagerConfiguration;
import org.artofsolving.jodconverter.office.OfficeManager;

public class Deneme{

	public static void main(String[] args) {
	
		try
		{
			// The manager must be started before the converter is built on it and used, and
			// stopped once conversion is done, or has failed.
			// Arguments: input file, output file, office home; each defaults to the value below.
			OfficeManager officeManager = new DefaultOfficeManagerConfiguration()
					    .setOfficeHome(args.length > 2 ? args[2] : "C:/Program Files (x86)/LibreOffice 5")
					    .buildOfficeManager();
			officeManager.start();
			try {
			
			OfficeDocumentConverter converter = new OfficeDocumentConverter(officeManager);
			// The converter picks the output format from the target file's extension, here ".pdf".
			converter.convert(new File(args.length > 0 ? args[0] : "C:/Users/Administrator/Desktop/JOD_CONVERTER/jodconverter-core-3.0-beta-4/lib/editor notlar.odt"), new File(args.length > 1 ? args[1] : "C:/Users/Administrator/Desktop/JOD_CONVERTER/jodconverter-core-3.0-beta-4/lib/dd.pdf"));
			} finally {
			officeManager.stop();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}


	
	public static final void fixPDFLibrary() throws IOException
	{
		String dllName = null;
		String jvmType = System.getProperty("sun.arch.data.model");
		// The property is "64" on 64-bit JVMs; any other value, or none, selects the x86 library
		// name.
		if(jvmType != null && jvmType.equals("64"))
			dllName = "sigar-amd64-winnt.dll";
		else
			dllName = "sigar-x86-winnt.dll";

		// check if dll file exist in ukiHome/lib directory
		String ukiFolderPath = getUKIFolderPath();
		File libDir = new File(ukiFolderPath + "/" + "lib");
		if(!libDir.isDirectory()) libDir.mkdir();
		File dllFile = new File(libDir.getAbsoluteFile() + "/" + dllName);
		// Once extracted, the file is reused on later calls instead of being copied again.
		if(dllFile.exists()) System.load(dllFile.getAbsolutePath());
		else
		{
			InputStream is = getInputStream("resources/" + dllName);
			if(is == null) throw new FileNotFoundException("resources/" + dllName);
			OutputStream out = new FileOutputStream(dllFile);
			copyStream( is, out, 1024 );
			// A close failure is only reported, so the library is still loaded from the copied
			// file.
			try { 
				out.close(); 
				is.close();
			} catch( IOException ex ){
				System.err.println("EIUtils.. file close failed.. Continueing....");
			}
			System.load(dllFile.getAbsolutePath());
		}
	}

	public static String getUKIFolderPath()
	{
		String homeDir = System.getProperty("user.home");
		if(homeDir == null) return null;
		File f = new File(homeDir + "/" + ".uki");
		if(!f.isDirectory()) f.mkdir();
		return f.getAbsolutePath();
	}

	public static InputStream getInputStream(String filename)
	{
		InputStream fis = null;
		try{
			// A relative name resolves against the working directory first.
			fis = new FileInputStream(filename);
		} catch (FileNotFoundException ex) {
			// fall back to a classpath resource
			try {
				return getDynamicResource(filename);
			} catch (IOException e) {
				// fis is still null at this point, so null is returned.
				return fis;
			}
		}
		return fis;
	}

	public static InputStream getDynamicResource(String name) throws IOException
	{
		URL url = getDynamicURLResource(name);
		if (url != null)
			return url.openStream();
		return null;
	}

	public static URL getDynamicURLResource(String name)
	{
		// The leading slash makes the name absolute from the classpath root.
		return Deneme.class.getResource("/" + name);
	}

	public static void copyStream( InputStream from, OutputStream to, int blockSize ) throws IOException
	{
		// A zero or negative size falls back to 1024 bytes.
		if( blockSize <= 0 )
			blockSize = 1024;
		byte[] buffer = new byte[blockSize];
		// Stops when read returns -1 at end of stream; a 2500-byte stream with a 1024-byte buffer
		// is typically written as 1024, 1024 and 452 bytes.
		for( int num = from.read( buffer ); num>0; num = from.read( buffer ) )
			to.write( buffer, 0, num );
	}
}
