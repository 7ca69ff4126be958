package exposure.tracking;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Utility which generates hex identifier strings from the local IPv4 address, the current
 * timestamp and random bits.
 */
public class UniqueIdGenerator {

  /**
   * Computed once during class initialisation, so later network changes do not affect it.
   */
  public static final long ipValue = computeMachineId();

  public static AtomicLong sequence = new AtomicLong();

  static {
    sequence.set(0L);
  }

  /**
   * Generates a 16-digit hex id: the millisecond timestamp masked with the IPv4 address fills the
   * upper 4 bytes, random bits fill the lower 4 bytes.
   */
  public static String generateId() {
    long timestamp = currentTimeMillis();
    long rnd = randomInt();
    // Only the low 32 bits of (timestamp & ipValue) survive the shift; the random value fills the
    // low 32 bits.
    Long v1 = (timestamp & ipValue) << 32 | (rnd & 0xFFFFFFFFL);

    return padLeft(Long.toHexString(v1), 16);
  }

  public static String generateSequenceId() {
    long timestamp = currentTimeSeconds();
    long rnd = randomInt();
    long count = sequence.incrementAndGet();
    Long v1 = timestamp & 0xFFFFFFFFL | ipValue << 32;
    // The counter is masked to 24 bits, so it wraps after 16777215. A random value of 2^31 or more
    // makes v2 negative, and Long.toHexString still prints 16 digits.
    Long v2 = (rnd << 32) | (((count & 0xFFFFFFL) << 8) | 0x86L);
    return padLeft(Long.toHexString(v1), 16) + padLeft(Long.toHexString(v2), 16);
  }

  public static long ipToLong(String address) {

    String[] numbers = address.split("\\.");
    Integer[] ip = new Integer[4];
    for (int i = 0; i < numbers.length; i++) {
      ip[i] = Integer.valueOf(numbers[i]);
    }
    return ip[0] << 24 | ip[1] << 16 | ip[2] << 8 | ip[3];
  }

  public static List<String> getLocalIpv4Addresses() {
    List<String> addresses = new ArrayList<String>();

    try {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

      while (networkInterfaces.hasMoreElements()) {
        NetworkInterface networkInterface = networkInterfaces.nextElement();

        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
        while (inetAddresses.hasMoreElements()) {
          InetAddress address = inetAddresses.nextElement();

          if (address != null && address instanceof Inet4Address) {
            addresses.add(address.getHostAddress());
          }
        }
      }
    } catch (SocketException ex) {
      // i'd say we're done here
    }

    return addresses;
  }

  public static long randomInt() {
    // Math.random() is below 1, so the result lies in [0, 2^32) and fits in 32 bits.
    return (long) (Math.random() * Math.pow(2, 32));
  }

  public static long currentTimeMillis() {
    Date date = new Date();
    return date.getTime();
  }

  public static long currentTimeSeconds() {
    // Integer division truncates, so every call within the same second gives the same value.
    return currentTimeMillis() / 1000;
  }

  public static long computeMachineId() {
    String defaultIp = "127.0.0.1";
    List<String> addresses = getLocalIpv4Addresses();

    if (addresses == null || addresses.size() == 0) {
      return ipToLong(defaultIp);
    }

    String address = defaultIp;

    for (String a : addresses) {
      if (!a.equals(defaultIp)) {
        address = a;
        break;
      }
    }

    return ipToLong(address);
  }

  public static String padLeft(String str, int length) {

    // A null input gives eight zeros whatever the requested length; strings already at or over the
    // length are returned unchanged.
    if (str == null) {
      return "00000000";
    }

    while (str.length() < length) {
      str = "0" + str;
    }

    return str;
  }
}
