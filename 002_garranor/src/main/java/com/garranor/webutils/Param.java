package com.garranor.webutils;

/**
 * One entry of a Condition.
 */
public class Param {

}
