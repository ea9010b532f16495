package com.dalrivo.rdaimagecachelibrary;

public final class R {}
