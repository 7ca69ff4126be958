/*
 * Stand-in for the domain SDK's service type (outside code): the type the app's service table
 * lists its domain service under. No line of the app calls a member of it, so it declares none.
 */
package com.didiglobal.domainservice;

public interface IDomainService {
}
