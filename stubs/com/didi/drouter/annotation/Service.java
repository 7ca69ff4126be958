/*
 * Stand-in for com.didi.drouter.annotation.Service, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.drouter.annotation;
public class Service {}
