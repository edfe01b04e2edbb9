package com.lenovo.live;

public final class R {}
