package com.cyrivex;

import com.cyrivex.app.prop.PropertyBinding;

public interface AppPropertyBinding extends PropertyBinding {}
