/*
 * Tests of the conversion job through Deneme.main with the installed office (its home is taken
 * from the office.home property, else /usr/lib/libreoffice), and of the native library extraction
 * into .uki/lib under a temporary user.home.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test runs with user.home pointed at a fresh temporary folder, so the office conversion and
 * the library extraction under .uki/lib never touch the real home directory.
 */
public class DenemeTest {
	private static final String OFFICE_HOME = System.getProperty("office.home", "/usr/lib/libreoffice");
	// A shared library of the running JDK, which System.load takes under any name.
	private static final File LIBRARY = new File(System.getProperty("java.home"), "lib/libzip.so");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String userHome, dataModel;

	@Before
	public void saveProperties() {
		userHome = System.getProperty("user.home");
		dataModel = System.getProperty("sun.arch.data.model");
		// Because of this redirect, the tests below look for extracted libraries at tmp/.uki/lib.
		System.setProperty("user.home", tmp.getRoot().getPath());
	}

	@After
	public void restoreProperties() {
		System.setProperty("user.home", userHome);
		// Both properties are put back so that a value set by one test cannot leak into the next
		// test or into other classes in the same JVM.
		System.setProperty("sun.arch.data.model", dataModel);
	}

	private static boolean loaded(File library) throws IOException {
		// Linux lists every file mapped into the current process in /proc/self/maps by absolute
		// path, so a loaded library shows up there. ISO-8859-1 turns each byte into one char, so
		// decoding never fails.
		return new String(Files.readAllBytes(Paths.get("/proc/self/maps")), "ISO-8859-1").contains(library.getAbsolutePath());
	}

	@Test
	public void mainConvertsOdtToPdf() throws Exception {
		File pdf = new File(tmp.getRoot(), "hello.pdf");
		// The arguments are the input document, the output file and the office home. The input
		// comes from the test classpath.
		Deneme.main(new String[] { Paths.get(getClass().getResource("/hello.odt").toURI()).toString(), pdf.getPath(), OFFICE_HOME });
		// A PDF file begins with the bytes "%PDF".
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void failedConversionIsPrintedAndStillStopsTheOffice() throws Exception {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Autoflush makes each println reach the buffer before it is checked.
		System.setErr(new PrintStream(err, true));
		try {
			Deneme.main(new String[] { new File(tmp.getRoot(), "missing.odt").getPath(), new File(tmp.getRoot(), "missing.pdf").getPath(), OFFICE_HOME });
		} finally {
			// Restoring in finally keeps the real stderr in place even if main throws.
			System.setErr(stderr);
		}
		assertTrue(err.toString().contains("input document not found"));
		// A refused connection raises ConnectException and passes the test. A successful connect
		// means the office was left running.
		try (Socket office = new Socket("127.0.0.1", 2002)) {
			fail("the office still listens on port 2002");
		} catch (ConnectException expected) {
		}
	}

	@Test
	public void fixPDFLibraryCopiesFromWorkingDirectoryAndLoads() throws Exception {
		// With a data model of 64, fixPDFLibrary looks for the amd64 name used below.
		System.setProperty("sun.arch.data.model", "64");
		File source = new File("resources/sigar-amd64-winnt.dll");
		source.getParentFile().mkdir();
		Files.copy(LIBRARY.toPath(), source.toPath());
		try {
			Deneme.fixPDFLibrary();
		} finally {
			source.delete();
			// File.delete removes a directory only when it is empty, so an existing resources
			// folder that holds other files survives.
			source.getParentFile().delete();
		}
		File dll = new File(tmp.getRoot(), ".uki/lib/sigar-amd64-winnt.dll");
		assertArrayEquals(Files.readAllBytes(LIBRARY.toPath()), Files.readAllBytes(dll.toPath()));
		assertTrue(loaded(dll));
	}

	@Test
	public void fixPDFLibraryReusesTheExtractedFile() throws Exception {
		// With a data model of 32, fixPDFLibrary looks for the x86 name.
		System.setProperty("sun.arch.data.model", "32");
		File dll = new File(tmp.newFolder(".uki", "lib"), "sigar-x86-winnt.dll");
		Files.copy(LIBRARY.toPath(), dll.toPath());
		// No resources/sigar-x86-winnt.dll exists, so only the extracted file can be loaded.
		Deneme.fixPDFLibrary();
		assertTrue(loaded(dll));
	}

	@Test
	public void fixPDFLibraryWithoutSourceLeavesNoEmptyFile() throws Exception {
		System.setProperty("sun.arch.data.model", "64");
		// No resources/sigar-amd64-winnt.dll exists in the working directory or on the classpath.
		try {
			Deneme.fixPDFLibrary();
			fail("no library to load");
		} catch (FileNotFoundException expected) {
		}
		// A failed copy must not leave behind a file that a later call would reuse.
		assertFalse(new File(tmp.getRoot(), ".uki/lib/sigar-amd64-winnt.dll").exists());
	}

	@Test
	public void getInputStreamFallsBackToTheClasspathThenToNull() throws Exception {
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		// No hello.odt exists in the working directory, so the stream has to come from the
		// classpath.
		try (InputStream in = Deneme.getInputStream("hello.odt")) {
			Deneme.copyStream(in, read, 1024);
		}
		assertArrayEquals(Files.readAllBytes(Paths.get(getClass().getResource("/hello.odt").toURI())), read.toByteArray());
		// The name is missing from both places, so the lookup returns null.
		assertNull(Deneme.getInputStream("resources/missing.dll"));
	}

	@Test
	public void copyStreamTakesTheDefaultBlockForSizeZero() throws IOException {
		byte[] data = new byte[2500];
		// A fixed seed makes the data the same on every run.
		new Random(1).nextBytes(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Deneme.copyStream(new ByteArrayInputStream(data), out, 0);
		assertArrayEquals(data, out.toByteArray());
	}
}
