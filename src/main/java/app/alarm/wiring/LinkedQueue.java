/*
 * The two fields change meaning with the constructor: in queue mode both are atomic references to
 * linked nodes, the converter uses producer as the object whose j setting is copied to the reader
 * and consumer as the adapter, and callback mode holds the callback and the call. Queue methods f,
 * g, clear and isEmpty need the no-argument constructor.
 */
package app.alarm.wiring;

import ab.i0_2;
import ab.j0_2;
import ab.k0_2;

import c7.b0_2;

import java.util.concurrent.atomic.AtomicReference;

import rb.c0_2;
import rb.d1_2;
import rb.v0_2;

/**
 * Depending on the constructor: a linked queue of nodes, a JSON body converter,
 * a callback bound to a call, or a plain pair of values.
 */
public final class LinkedQueue implements l9.d_2, rb.p_2 {
  public final Object producer;
  public Object consumer;

  public LinkedQueue() {
    AtomicReference producerNode = new AtomicReference<>();
    producer = producerNode;
    consumer = new AtomicReference<>();
    // Both ends start at the same empty stub node, so the queue is empty exactly when consumer and
    // producer point at one node.
    s9.a_2 stub = new s9.a_2();
    ((AtomicReference) consumer).lazySet(stub);
    producerNode.getAndSet(stub);
  }

  public final void onFailure(Throwable e) {
    try {
      ((rb.k_2) producer).a((c0_2) consumer, e);
    } catch (Throwable e1) {
      d1_2.m(e1);
      e1.printStackTrace();
    }
  }

  @Override
  public final Object b(Object obj) {
    k0_2 body = (k0_2) obj;
    c7.n_2 gson = (c7.n_2) producer;
    j0_2 reader = body.q;
    // The character reader is created once per body and cached in body.q, so later conversions of
    // the same body reuse it.
    if (reader == null) {
      reader = new j0_2(body.j(), va.a_2.f(body.g()));
      body.q = reader;
    }
    j7.a_2 jsonReader = new j7.a_2(reader);
    jsonReader.r = gson.j;
    Object result;
    try {
      result = ((b0_2) consumer).b(jsonReader);
      // 10 marks the end of the document.
      if (jsonReader.t0() != 10) {
        throw new c7.q_2("JSON document was not fully consumed.");
      }
    } finally {
      // The body is closed whether parsing succeeds or throws.
      body.close();
    }
    return result;
  }

  public final void onResponse(i0_2 rawResponse) {
    v0_2 response;
    try {
      // A failure while turning the raw response into a response goes to onFailure instead of the
      // callback's success path.
      response = ((c0_2) consumer).d(rawResponse);
    } catch (Throwable e) {
      d1_2.m(e);
      onFailure(e);
      return;
    }
    try {
      ((rb.k_2) producer).b((c0_2) consumer, response);
    } catch (Throwable e) {
      d1_2.m(e);
      e.printStackTrace();
    }
  }

  @Override
  public final void clear() {
    // Polls until f returns null or the queue reports empty; the empty loop body leaves all the
    // work to the condition.
    while (f() != null && !isEmpty()) {}
  }

  @Override
  public final Object f() {
    s9.a_2 consumerNode = (s9.a_2) ((AtomicReference) consumer).get();
    s9.a_2 next = (s9.a_2) consumerNode.get();
    if (next != null) {
      Object value = next.q;
      // The slot is nulled once taken, so the node that becomes the new stub no longer holds the
      // value.
      next.q = null;
      ((AtomicReference) consumer).lazySet(next);
      return value;
    }
    if (consumerNode != (s9.a_2) ((AtomicReference) producer).get()) {
      // A producer has swapped in a node but not linked it yet; wait for the link.
      do {
        next = (s9.a_2) consumerNode.get();
      } while (next == null);
      Object value = next.q;
      next.q = null;
      ((AtomicReference) consumer).lazySet(next);
      return value;
    }
    return null;
  }

  @Override
  public final boolean g(Object value) {
    if (value == null) {
      // Null is refused because f returns null to mean empty.
      throw new NullPointerException("Null is not a valid element");
    }
    s9.a_2 node = new s9.a_2();
    node.q = value;
    ((s9.a_2) ((AtomicReference) producer).getAndSet(node)).lazySet(node);
    return true;
  }

  @Override
  public final boolean isEmpty() {
    return (s9.a_2) ((AtomicReference) consumer).get() == (s9.a_2) ((AtomicReference) producer).get();
  }

  public LinkedQueue(Object producer, Object consumer) {
    this.producer = producer;
    this.consumer = consumer;
  }

  public LinkedQueue(AppComponent diModule) {
    this.producer = diModule;
  }

  public LinkedQueue(c0_2 call, rb.k_2 callback) {
    this.consumer = call;
    this.producer = callback;
  }
}
