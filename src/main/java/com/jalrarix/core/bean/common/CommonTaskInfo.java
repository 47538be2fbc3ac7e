package com.jalrarix.core.bean.common;

import com.jalrarix.HouseMls.constants.ResultInfo;

/** A background task's outcome: its data and a task code (the tasks use 0 ok, 1 network, 2 HTTP, 3 parse). */
public class CommonTaskInfo<T> extends ResultInfo<T> {
}
