package app.factories;

import com.didiglobal.domainservice.IDomainService;

/**
 * The app's domain service the registry lists under the domain SDK's IDomainService. No line of
 * the app calls a member of that service, so it adds none.
 */
public class DomainServiceImpl implements IDomainService {
}
