/*
 * Supplies GetCatalogSectionsUseCase objects from a held Provider of SectionsRepository. Each
 * get() pulls a repository from that provider and passes it to newInstance, which calls the
 * constructor, so every call returns a new use case.
 */
package ru.cynetro.ekonika.domain.interactor.sections;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.SectionsRepository;

public final class GetCatalogSectionsUseCase_Factory implements Factory<GetCatalogSectionsUseCase> {
  private final Provider<SectionsRepository> sectionsRepositoryProvider;

  public GetCatalogSectionsUseCase_Factory(
      Provider<SectionsRepository> sectionsRepositoryProvider) {
    this.sectionsRepositoryProvider = sectionsRepositoryProvider;
  }

  @Override
  public GetCatalogSectionsUseCase get() {
    return newInstance(sectionsRepositoryProvider.get());
  }

  /**
   * Only wraps the provider; no repository is fetched until get() runs.
   */
  public static GetCatalogSectionsUseCase_Factory create(
      Provider<SectionsRepository> sectionsRepositoryProvider) {
    return new GetCatalogSectionsUseCase_Factory(sectionsRepositoryProvider);
  }

  public static GetCatalogSectionsUseCase newInstance(SectionsRepository sectionsRepository) {
    return new GetCatalogSectionsUseCase(sectionsRepository);
  }
}
