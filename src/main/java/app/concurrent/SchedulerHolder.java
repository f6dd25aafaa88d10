/*
 * Builds five q_2 objects once, at class initialization, and returns two of them through
 * ioScheduler() and singleScheduler(), each passed through a Ti.a_2 call. Four fields come from
 * Ti.a_2 given a Callable whose call() reads a nested holder's static field. That holder's object
 * is constructed only when its class is first initialized, which the JVM does once and under its
 * class-initialization lock. newThreadScheduler comes from l_2.d() directly.
 */
package app.concurrent;

import Pi.k_2;
import Pi.l_2;

import java.util.concurrent.Callable;

import zi.q_2;

public abstract class SchedulerHolder {

  static final q_2 trampolineScheduler = Ti.a_2.g(new MainSupplier());

  static final q_2 ioScheduler = Ti.a_2.d(new IoSupplier());

  static final q_2 singleScheduler = Ti.a_2.e(new SingleSupplier());

  static final q_2 newThreadScheduler = l_2.d();

  static final q_2 computationScheduler = Ti.a_2.f(new ComputationSupplier());

  public static q_2 ioScheduler() {
    return Ti.a_2.p(ioScheduler);
  }

  public static q_2 singleScheduler() {
    return Ti.a_2.r(singleScheduler);
  }

  static final class IoSupplier implements Callable<q_2> {
    @Override
    public q_2 call() {
      return IoHolder.scheduler;
    }
  }

  abstract static class IoHolder {

    static final q_2 scheduler = new Pi.b_2();
  }

  static final class ComputationSupplier implements Callable<q_2> {
    @Override
    public q_2 call() {
      return ComputationHolder.scheduler;
    }
  }

  abstract static class ComputationHolder {

    static final q_2 scheduler = new Pi.d_2();
  }

  static final class MainSupplier implements Callable<q_2> {
    @Override
    public q_2 call() {
      return TrampolineHolder.scheduler;
    }
  }

  abstract static class TrampolineHolder {

    static final q_2 scheduler = new k_2();
  }

  static final class SingleSupplier implements Callable<q_2> {
    @Override
    public q_2 call() {
      return SingleHolder.scheduler;
    }
  }

  abstract static class SingleHolder {

    static final q_2 scheduler = new Pi.c_2();
  }
}
