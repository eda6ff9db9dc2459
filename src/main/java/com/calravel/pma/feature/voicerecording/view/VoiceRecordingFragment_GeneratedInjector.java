/*
 * Declares the method Hilt calls to inject dependencies into a VoiceRecordingFragment.
 */
package com.calravel.pma.feature.voicerecording.view;

public interface VoiceRecordingFragment_GeneratedInjector {
  void injectVoiceRecordingFragment(VoiceRecordingFragment fragment);
}
