/*
 * Subclass that forwards its constructor arguments to the superclass; its c() and h() methods only
 * call inherited members through field b.
 */
package com.amap.api.mapcore.util;

public final class l1 extends h1 {
  public l1(int i, ax context) {
    super(i, context);
  }

  @Override
  public final void c() {
    a(this.b.g);
    ax context = this.b;
    context.a(context.g);
    this.b.j();
    this.b.h().h();
  }

  @Override
  public final void h() {
    b.o();
  }
}
