/*
 * Orders models by their first-letter string: "@" sorts before every other letter, "#" after every
 * other letter, equal letters give 0, and all the rest follow String.compareTo.
 */
package com.jalrarix.HouseMls.ui.sortview;

import com.jalrarix.HouseMls.model.BaseModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<BaseModel> {

	public int compare(BaseModel o1, BaseModel o2) {
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		} else if (o1.getFirstLetter().equals("@")
				|| o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#")
				|| o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
