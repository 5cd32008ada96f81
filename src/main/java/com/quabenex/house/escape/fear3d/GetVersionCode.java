/*
 * Prints a fixed version string to standard output when run standalone.
 */
package com.quabenex.house.escape.fear3d;

public class GetVersionCode {

	public static void main(String[] args) {
		String version = "1.0.1";
		System.out.println(version);
	}

}
