package com.moying.basetoolslibrary.photoselect.entity;

/** Stand-in for the private photo-select library (com.moying.basetoolslibrary): a folder of picked media. */
public class LocalMediaFolder {
}
