/*
 * A UNO exception that names an extension and carries a flag for suppressing the prompt where
 * allowed. UNOTYPEINFO lists both public fields for the UNO runtime by name and index.
 */
package com.sun.star.deployment;

import com.sun.star.lib.uno.typeinfo.MemberTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;

public class LicenseIndividualAgreementException extends com.sun.star.uno.Exception {
	public String ExtensionName;
	public boolean SuppressIfRequired;
	/**
	 * The array length and the index in each entry must match the field order.
	 */
	public static final TypeInfo[] UNOTYPEINFO = new TypeInfo[2];
	
	// UNO type information for the members, in declaration order
	static {
		UNOTYPEINFO[0] = new MemberTypeInfo("ExtensionName", 0, 0);
		UNOTYPEINFO[1] = new MemberTypeInfo("SuppressIfRequired", 1, 0);
	}
	
	/**
	 * ExtensionName starts empty rather than null; SuppressIfRequired defaults to false.
	 */
	public LicenseIndividualAgreementException() {
		ExtensionName = "";
	}
	
	public LicenseIndividualAgreementException(String Message) {
		super(Message);
		ExtensionName = "";
	}
	
	public LicenseIndividualAgreementException(String Message, Object Context, String ExtensionName, boolean SuppressIfRequired) {
		// Arguments are stored as given, with no replacement of null by an empty string.
		super(Message, Context);
		
		this.ExtensionName = ExtensionName;
		this.SuppressIfRequired = SuppressIfRequired;
	}
}
