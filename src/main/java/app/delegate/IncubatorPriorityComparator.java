/*
 * Sort order for the AutoRegister annotations used by NimbleApplicationDelegate.initIncubators.
 */
package app.delegate;

import app.factories.annotation.AutoRegister;

import java.util.Comparator;

// Orders by descending priority.
public class IncubatorPriorityComparator implements Comparator<AutoRegister> {
  public final NimbleApplicationDelegate delegate;

  public IncubatorPriorityComparator(NimbleApplicationDelegate NimbleApplicationDelegate) {
    this.delegate = NimbleApplicationDelegate;
  }

  @Override
  public int compare(AutoRegister incubatorRegister, AutoRegister incubatorRegister2) {
    // Explicit comparisons avoid subtraction overflow. For priorities 10 and 3 it returns -1, so
    // 10 sorts first; equal priorities return 0.
    return incubatorRegister.priority() > incubatorRegister2.priority() ? -1
        : incubatorRegister.priority() < incubatorRegister2.priority() ? 1 : 0;
  }
}
