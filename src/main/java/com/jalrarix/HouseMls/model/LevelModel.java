/*
 * All values are ints defaulting to 0, so a caller dividing by the gap between score_next and
 * score_last must guard against it being 0.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

/** Broker's level and the points around it. */
public class LevelModel extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int level;
	private int level_score;
	private int score_last;
	private int score_next;

	public int getLevel() {
		return level;
	}

	public int getLevel_score() {
		return level_score;
	}

	public int getScore_last() {
		return score_last;
	}

	public int getScore_next() {
		return score_next;
	}
}
