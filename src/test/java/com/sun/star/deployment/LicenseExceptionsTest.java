/*
 * Checks that the UNO runtime describes the project's two licence exceptions from their fields and
 * UNOTYPEINFO.
 */
package com.sun.star.deployment;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import com.sun.star.lib.uno.typedesc.TypeDescription;
import com.sun.star.uno.IFieldDescription;

public class LicenseExceptionsTest {
	private static String describe(Class<?> type) throws Exception {
		TypeDescription description = TypeDescription.getTypeDescription(type);
		StringBuilder text = new StringBuilder(description.getSuperType().getTypeName());
		for (IFieldDescription field : description.getFieldDescriptions())
			text.append(' ').append(field.getName()).append(':').append(field.getTypeDescription().getTypeName());
		// unoil holds classes of the same names; these must come from the project's own build.
		return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getName() + " " + text;
	}

	@Test
	public void unoRuntimeDescribesBothExceptions() throws Exception {
		assertEquals("classes com.sun.star.uno.Exception Context:com.sun.star.uno.XInterface"
				+ " ExtensionName:string Text:string SuppressIfRequired:boolean", describe(LicenseException.class));
		assertEquals("classes com.sun.star.uno.Exception Context:com.sun.star.uno.XInterface"
				+ " ExtensionName:string SuppressIfRequired:boolean", describe(LicenseIndividualAgreementException.class));
	}
}
