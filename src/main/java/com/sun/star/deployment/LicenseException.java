/*
 * A UNO exception that carries the name of an extension, a license text and a flag for suppressing
 * the prompt where allowed. UNOTYPEINFO lists these public fields for the UNO runtime by name and
 * index.
 */
package com.sun.star.deployment;

import com.sun.star.lib.uno.typeinfo.MemberTypeInfo;
import com.sun.star.lib.uno.typeinfo.TypeInfo;

public class LicenseException extends com.sun.star.uno.Exception {
	public String ExtensionName;
	public String Text;
	public boolean SuppressIfRequired;
	/**
	 * Entry i must describe the field at index i, so any new field needs both a new slot and a
	 * matching entry.
	 */
	public static final TypeInfo[] UNOTYPEINFO = new TypeInfo[3];
	
	// UNO type information for the members, in declaration order
	static {
		UNOTYPEINFO[0] = new MemberTypeInfo("ExtensionName", 0, 0);
		UNOTYPEINFO[1] = new MemberTypeInfo("Text", 1, 0);
		UNOTYPEINFO[2] = new MemberTypeInfo("SuppressIfRequired", 2, 0);
	}
	
	/**
	 * Both strings start empty rather than null; SuppressIfRequired defaults to false.
	 */
	public LicenseException() {
		ExtensionName = "";
		Text = "";
	}
	
	public LicenseException(String Message) {
		super(Message);
		ExtensionName = "";
		Text = "";
	}
	
	public LicenseException(String Message, Object Context, String ExtensionName, String Text, boolean SuppressIfRequired) {
		// The given values are stored as they are, so null strings stay null here.
		super(Message, Context);
		
		this.ExtensionName = ExtensionName;
		this.Text = Text;
		this.SuppressIfRequired = SuppressIfRequired;
	}
}
