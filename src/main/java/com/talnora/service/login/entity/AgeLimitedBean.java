package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * user/userAge/getAgeRangeAndMonthlyConsumption 的 data；no caller reads its fields
 */
public class AgeLimitedBean implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
}
