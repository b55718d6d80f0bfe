package dk.tordalix.core.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
	/**
	 * Split a string and put it into a ArrayList.
	 * @param toSplit
	 * 		- The string to split
	 * @param splitBy
	 * 		- What to split it with
	 * @return
	 * 		- List of string that is split
	 */
	public static List<String> splitString(String toSplit, String splitBy){
		List<String> stringList = new ArrayList<String>();
		// split takes a regular expression and drops trailing empty strings: "a,,b," by "," gives
		// [a, "", b].
		for(String string : toSplit.split(splitBy)){
			stringList.add(string);
		}
		return stringList;
	}
}
