/*
 * Declares no fields or methods of its own and adds nothing to BaseBean.
 */
package com.jalrarix.HouseMls.model;

import com.jalrarix.core.bean.BaseBean;

public class FengYongModel extends BaseBean {
}
