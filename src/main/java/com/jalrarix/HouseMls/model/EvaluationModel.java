/*
 * Groups good, medium and bad counts with an evaluation list; the list starts empty, not null, and
 * the counts start at zero.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluationModel extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int good_count;
	public int medium_count;
	public int bad_count;
	public List<EvaluationBaseModel> evaluate_list = new ArrayList<EvaluationBaseModel>();
}
